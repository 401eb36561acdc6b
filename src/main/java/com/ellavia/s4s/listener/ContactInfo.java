/*
 * Plain holder of two public String fields, title and content, both initially null.
 */
package com.ellavia.s4s.listener;

public class ContactInfo {
    public String title;
    public String content;

}
