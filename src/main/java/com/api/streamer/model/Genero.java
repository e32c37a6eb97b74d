/*
 * Holds a genre's name and medium picture link, read-only once filled.
 */
package com.api.streamer.model;

public class Genero {
    private String name;
    private String picture_medium;

    public String getName() {return name;}

    public String getPicture_medium() {return picture_medium;}
}
