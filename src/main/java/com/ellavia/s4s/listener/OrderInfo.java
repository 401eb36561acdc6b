/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ellavia.s4s.listener;

public class OrderInfo {
}
