package com.elnoren.misavio.common.model;

import java.io.Serializable;

/** One card of a chapter: its title and its description (HTML). */
public class Card implements Serializable {
    public String id;
    public String title;
    public String description;
}
