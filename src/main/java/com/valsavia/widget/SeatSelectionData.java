/*
 * Selection state of the seat table, passed whole to selectionListener.
 */
package com.valsavia.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatSelectionData {
    public List<String> seatLabels = new ArrayList<String>();
    /**
     * List index is the column; each map goes from row index to that cell's comma-separated info
     * string.
     */
    public List<HashMap<Integer, String>> selectedSeats = new ArrayList<HashMap<Integer, String>>();
}
