package com.ellavia.s4s;

import com.ellavia.sloth.app.BaseApplication;

public class MyApp extends BaseApplication {
}
