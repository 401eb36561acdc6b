package com.ellavia.s4s.entity;

import java.io.Serializable;

/**
 * The work report of an order; no field is read yet.
 */
public class Worksheet implements Serializable {
}
