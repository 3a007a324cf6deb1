/*
 * Holds a floor number and a grid of display names, stored as a list of columns.
 */
package com.tormeria.interimaires.app.model;

import java.util.List;

public class Advantage {

    int floor;
    List<List<DisplayName>> columns;

    public int getFloor() {
        return floor;
    }

    public List<List<DisplayName>> getColumns() {
        return columns;
    }

    public static class DisplayName{

        public String displayName;
    }
}
