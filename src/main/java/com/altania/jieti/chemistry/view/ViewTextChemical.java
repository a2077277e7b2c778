/*
 * Text view that draws chemical text in three steps. setChemicalText first strips each '^' and
 * records superscript ranges. applyScriptStyles then shrinks digit runs after letters or ')' as
 * subscripts and styles those ranges. Finally, highlightKeywords colours every case-insensitive
 * keyword match. The superscripts list and the text spannable are state shared between these
 * steps, so the steps must run in that order for each new string.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import chen.xiaowu.pub.ui.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewTextChemical extends TextView {

    Context context;
    /**
     * Pairs of (start, inclusive end) indexes into the '^'-free string, rebuilt on every
     * parseSuperscripts call.
     */
    List superscripts;
    /**
     * Spannable built for each setChemicalText call; styling and highlighting both add their spans
     * to it.
     */
    SpannableString text;

    public ViewTextChemical(Context context) {
        super(context);
        this.context = context;
        applyFont();
    }

    public ViewTextChemical(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont();
    }

    public ViewTextChemical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyFont();
    }

    // Removes each '^' and records the range up to the following sign as a superscript
    private String parseSuperscripts(String str) {
        if (superscripts == null) {
            superscripts = new ArrayList();
        } else {
            superscripts.clear();
        }

        int sp = -1, sup_start, nsp = -1, sup_end;
        while (true) {

            sp = str.indexOf("^", sp + 1);
            if (sp == -1) {
                break;
            }

            // The range ends at the nearest '+' or '-' after the '^'. If there is neither, the '^'
            // is still removed but no range is recorded.
            nsp = str.indexOf("+", sp);
            sup_end = str.indexOf("-", sp);
            if (sup_end == -1) {
                sup_end = nsp;
            } else if (sup_end != -1 && nsp != -1 && sup_end >= nsp) {
                sup_end = nsp;
            }
            sup_start = sp;
            str = str.substring(0, sup_start) + str.substring(sup_start + 1, str.length());

            if (sup_end != -1) {
                // sup_end was found before the removal, so one is subtracted to point at the sign
                // again. For example, "Fe^3+" becomes "Fe3+" with range (2, 3), covering "3+".
                sup_end--;
                superscripts.add(new Pair(sup_start, sup_end));
            } else {
                LogUtil.log("异常");
            }

        }

        return str;
    }

    public void applyFont() {
        setTypeface(Typeface.SANS_SERIF);

    }

    public void setChemicalText(String str, List keywords) {
        str = parseSuperscripts(str);

        // Order matters: applyScriptStyles reads the superscripts set just above, and highlighting
        // adds its spans to the styled text.
        text = new SpannableString(str);
        applyScriptStyles();

        if (keywords != null) {
            highlightKeywords(keywords);
        }

    }

    /**
     * Keywords are expected in lowercase, as tokenize produces them. Each must also be non-empty,
     * because the next search starts at the end of the previous match.
     */
    public void highlightKeywords(List keywords) {
        int index;
        String str = text.toString();
        str = str.toLowerCase();

        for (int i = 0; i < keywords.size(); i++) {
            index = str.indexOf((String) keywords.get(i), 0);
            while (index != -1) {
                // Each search starts from the end of the previous match, so matches never overlap.
                text.setSpan(new ForegroundColorSpan(0xffff00ff), index, index + ((String) keywords.get(i)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = str.indexOf((String) keywords.get(i), index + ((String) keywords.get(i)).length());
            }
        }
        // Set again so the view shows the text with the colour spans added.
        setText(text);
    }

    // Shrinks digits after an element or ')' as subscripts and styles the recorded superscripts
    public void applyScriptStyles() {
        String str = text.toString();
        // state 0 means no element has been seen, 1 means after a letter or ')', and 2 means
        // inside a digit run that follows one. A run ends when anything else appears. Example:
        // "2H2O" leaves the leading 2 at full size and shrinks only the 2 at index 2.
        int state = 0, subStart = 0, subEnd = 0, supIndex = 0;
        for (int i = 0; i < str.length(); i++) {
            // Checks whether a recorded superscript starts at this index; supIndex ends below the
            // list size only on a hit.
            for (supIndex = 0; supIndex < superscripts.size(); supIndex++) {
                if (i == (Integer) ((Pair) superscripts.get(supIndex)).first) {
                    break;
                }
            }

            // A digit run still open is closed first. Jumping to the range end then skips the
            // superscript's digits and sign, so they are not styled again as a subscript.
            if (supIndex < superscripts.size()) {
                if (state == 2) {
                    text.setSpan(new RelativeSizeSpan(0.5f), subStart, subEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text.setSpan(new RelativeSizeSpan(0.7f), (Integer) ((Pair) superscripts.get(supIndex)).first, (Integer) ((Pair) superscripts.get(supIndex)).second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new SuperscriptSpan(), (Integer) ((Pair) superscripts.get(supIndex)).first, (Integer) ((Pair) superscripts.get(supIndex)).second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = (Integer) ((Pair) superscripts.get(supIndex)).second;
                state = 0;
            } else if (str.charAt(i) <= '9' && str.charAt(i) >= '0') {
                if (state == 1) {
                    state = 2;
                    subStart = i;
                    subEnd = i;
                } else if (state == 2) {
                    subEnd = i;
                }
            } else if ((str.charAt(i) <= 'Z' && str.charAt(i) >= 'A') || (str.charAt(i) <= 'z' && str.charAt(i) >= 'a') || str.charAt(i) == ')' ) {
                if (state == 2) {
                    text.setSpan(new RelativeSizeSpan(0.5f), subStart, subEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                state = 1;
            } else {
                if (state == 2) {
                    text.setSpan(new RelativeSizeSpan(0.5f), subStart, subEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                state = 0;
            }
        }

        // Closes a subscript that runs to the end of the string, as in "H2".
        if (state == 2) {
            text.setSpan(new RelativeSizeSpan(0.5f), subStart, subEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

}
