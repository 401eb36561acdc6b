package com.ellavia.s4s.entity;

import java.io.Serializable;

/**
 * A traffic violation of a car; no field is read yet.
 */
public class BreakRuleInfo implements Serializable {
}
