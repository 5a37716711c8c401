package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.valsavia.www.R;
import com.valsavia.www.server.object1.CoachSeatItem;
import com.valsavia.www.server.object1.VenueSeatItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

/**
 * The seat grid: one column an item (a court of a venue, VenueSeatItem, or a day of a coach,
 * CoachSeatItem), one row a time slot. A slot whose sitevalue char is '0' can be checked; others
 * are booked or closed. Checked seats go to selection.selectedSeats (column: row to info text)
 * and, in order, to selection.seatLabels; the listener hears each change. Slots that have begun
 * are disabled (SeatTableRefresher, again each minute).
 */
public class SeatTableView extends ScrollView {

    /** At most this many hours a booking. */
    static final float MAX_HOURS = 4;

    private final TableLayout table;
    private int cellWidth = 180, cellHeight = 90, fontSize = 20;
    private boolean halfHour;
    private int rowCount;
    private View partner;
    private Timer timer;

    ArrayList<Object> seatItems = new ArrayList<Object>();
    SeatSelectionData selection = new SeatSelectionData();
    OnSeatChangedListener selectionListener;
    SeatYHeaderBar rowHeader;
    List<String> dates = new ArrayList<String>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable refreshRunnable = new SeatTableRefresher(this);

    public SeatTableView(Context context) {
        this(context, null);
    }

    public SeatTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        table = new TableLayout(context);
        table.setId(R.id.table);
        addView(table);
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setCellSize(int width, int height, int font) {
        cellWidth = width;
        cellHeight = height;
        fontSize = font;
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                CheckBox cell = (CheckBox) row.getChildAt(j);
                cell.setLayoutParams(cellParams());
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
            }
        }
    }

    /**
     * Lays out the grid: rows time rows (twice as many with half hours), one column an item. The
     * selection kept from before (null for none) is shown checked.
     */
    @SuppressWarnings("unchecked")
    public void setSeatData(ArrayList items, int rows, SeatSelectionData selected, boolean half,
            OnSeatChangedListener listener) {
        seatItems = items == null ? new ArrayList<Object>() : items;
        selection = selected == null ? new SeatSelectionData() : selected;
        while (selection.selectedSeats.size() < seatItems.size()) {
            selection.selectedSeats.add(new HashMap<Integer, String>());
        }
        halfHour = half;
        rowCount = half ? rows * 2 : rows;
        selectionListener = listener;
        table.removeAllViews();
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(getContext());
            tableRow.setTag(String.valueOf(row));
            for (int col = 0; col < seatItems.size(); col++) {
                tableRow.addView(buildCell(row, col));
            }
            table.addView(tableRow);
        }
        refreshSelection();
    }

    private CheckBox buildCell(int row, int col) {
        CheckBox cell = new CheckBox(getContext());
        cell.setButtonDrawable(null);
        cell.setTag(String.valueOf(col));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        cell.setLayoutParams(cellParams());
        char state = stateOf(seatItems.get(col), row);
        if (state == '0') {
            cell.setBackgroundResource(R.drawable.selector_seat_venue);
            cell.setChecked(selection.selectedSeats.get(col).containsKey(row));
            Object item = seatItems.get(col);
            CompoundButton.OnCheckedChangeListener l = item instanceof VenueSeatItem
                    ? new VenueSeatCheckListener(this) : new SeatCheckListener(this);
            cell.setOnCheckedChangeListener(l);
        } else {
            cell.setBackgroundResource(state == '1' ? R.drawable.shape_sellseat_venue : R.drawable.shape_stopseat_venue);
            cell.setText(state == '1' ? "已订" : "");
            cell.setTextColor(Color.WHITE);
            cell.setEnabled(false);
        }
        return cell;
    }

    private TableRow.LayoutParams cellParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(cellWidth, cellHeight);
        params.setMargins(2, 2, 2, 2);
        return params;
    }

    /** The sitevalue char of a row; a row past its end is closed. */
    static char stateOf(Object item, int row) {
        String value = item instanceof VenueSeatItem ? ((VenueSeatItem) item).getSitevalue()
                : item instanceof CoachSeatItem ? ((CoachSeatItem) item).getSitevalue() : null;
        return value != null && row < value.length() ? value.charAt(row) : '2';
    }

    /** The partner scrolls with this table; a SeatYHeaderBar also gives the rows' times. */
    public void setScollView(View partner) {
        this.partner = partner;
        if (partner instanceof SeatYHeaderBar) {
            rowHeader = (SeatYHeaderBar) partner;
        }
    }

    /** The date of each column ("yyyy-MM-dd"); slots of them that have begun are disabled. */
    public void setDateLabels(List<String> labels) {
        dates = labels;
        handler.post(refreshRunnable);
    }

    /** True while the selection is shorter than MAX_HOURS. */
    boolean canSelectMore() {
        int cells = 0;
        for (Map<Integer, String> column : selection.selectedSeats) {
            cells += column.size();
        }
        return (cells + 1) * (halfHour ? 0.5f : 1f) <= MAX_HOURS;
    }

    /** seatLabels again from selectedSeats, column by column, rows in order. */
    void refreshSelection() {
        selection.seatLabels.clear();
        for (Map<Integer, String> column : selection.selectedSeats) {
            selection.seatLabels.addAll(new TreeMap<Integer, String>(column).values());
        }
    }

    /** "09:00" of a row to "09:00-10:00" (or "09:00-09:30" with half hours). */
    String buildTimeRange(String start, int row) {
        return start + "-" + (halfHour ? DateTimeUtils.addHalfHour(start) : DateTimeUtils.addOneHour(start));
    }

    /**
     * The price of the slot starting at start from the item's price list ("end&price|...", the
     * slot's end time and its price); a plain number is the price itself.
     */
    String calculatePrice(String start, String prices) {
        if (prices == null || !prices.contains("&")) {
            return prices;
        }
        String end = buildTimeRange(start, 0).split("-")[1];
        for (String entry : prices.split("\\|")) {
            String[] p = entry.split("&");
            if (p.length > 1 && p[0].trim().equals(end)) {
                return p[1].trim();
            }
        }
        return "0";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer(true);
        timer.schedule(new SeatRefreshTask(this), 60000, 60000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (partner != null && partner.getScrollY() != t) {
            partner.scrollTo(partner.getScrollX(), t);
        }
    }
}
