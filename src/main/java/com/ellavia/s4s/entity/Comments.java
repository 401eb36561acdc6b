package com.ellavia.s4s.entity;

import java.io.Serializable;

/**
 * The customer's comment on an order; no field is read yet.
 */
public class Comments implements Serializable {
}
