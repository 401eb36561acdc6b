package com.ellavia.s4s.entity;

import java.io.Serializable;

/**
 * A shop activity in chat info; no field is read yet.
 */
public class MyActivity implements Serializable {
}
