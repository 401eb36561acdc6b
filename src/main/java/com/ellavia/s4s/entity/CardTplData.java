/*
 * Pairs a type string with a list of CardTpl entries.
 */
package com.ellavia.s4s.entity;

import java.util.List;

public class CardTplData {
    public String type;
    public List<CardTpl> list;
}
