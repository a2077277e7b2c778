/*
 * Holds one substance record with ten text fields, and keeps the shared list of all substances
 * loaded from an app asset. loadFromAssets clears matters and fills it line by line through parse,
 * which keeps only records whose title was set. The same list feeds ChemicalEquation.tokenize,
 * which maps names to titles. So search here first rewrites names to titles, then keeps the
 * substances whose lowercased title contains every keyword.
 */
package com.altania.jieti.chemistry.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import chen.xiaowu.pub.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChemicalMatter {
    /**
     * tokenize builds its name index from this list and keeps that index once it is non-empty, so
     * this list should be loaded before the first search.
     */
    public static List matters = new ArrayList();
    String title;
    String name;
    String otherName;
    String application;
    String meltingPoint;
    String boilingPoint;
    String solubility;
    String chemicalProperties;
    String useFor;
    String other;

    // Line format: ten fields separated by "__", where "DEF" stands for an empty field
    public ChemicalMatter(String str) {
        List parts = Utils.splitNonEmpty(str, "__");
        // A line without exactly ten fields leaves every field null, so parse discards it.
        if (parts.size() == 10) {
            // Unlike the other fields, the title is kept as given, with no "DEF" replacement.
            setTitle((String) parts.get(0));
            setName(((String) parts.get(1)).compareTo("DEF") == 0 ? "" : (String) parts.get(1));
            setOtherName(((String) parts.get(2)).compareTo("DEF") == 0 ? "" : (String) parts.get(2));
            setApplication(((String) parts.get(3)).compareTo("DEF") == 0 ? "" : (String) parts.get(3));
            setMeltingPoint(((String) parts.get(4)).compareTo("DEF") == 0 ? "" : (String) parts.get(4));
            setBoilingPoint(((String) parts.get(5)).compareTo("DEF") == 0 ? "" : (String) parts.get(5));
            setSolubility(((String) parts.get(6)).compareTo("DEF") == 0 ? "" : (String) parts.get(6));
            setChemicalProperties(((String) parts.get(7)).compareTo("DEF") == 0 ? "" : (String) parts.get(7));
            setUseFor(((String) parts.get(8)).compareTo("DEF") == 0 ? "" : (String) parts.get(8));
            setOther(((String) parts.get(9)).compareTo("DEF") == 0 ? "" : (String) parts.get(9));
        }
    }

    /**
     * Matches keywords against the lowercased title only. It follows the same all-keywords rule
     * and empty-list result as ChemicalEquation.filterByKeywords.
     */
    public static List filterByKeywords(List keywords) {
        List result = new ArrayList<>();
        int j;
        if (keywords.size() != 0) {
            for (int i = 0; i < matters.size(); i++) {
                ChemicalMatter matter = (ChemicalMatter) matters.get(i);
                String title = (matter.getTitle()).toLowerCase();
                for (j = 0; j < keywords.size(); j++) {
                    if (title.indexOf((String) keywords.get(j)) == -1)
                        break;
                }
                if (j == keywords.size()) {
                    result.add(matter);
                }
            }
        }
        return result;
    }


    public static ChemicalMatter parse(String str) {
        ChemicalMatter matter = new ChemicalMatter(str);

        // A null or empty title marks a rejected line.
        if (TextUtils.isEmpty(matter.getTitle())) {
            return null;
        }

        return matter;
    }

    public static boolean loadFromAssets(Context context) {
        AssetManager am;
        boolean flag = false;
        am = context.getAssets();
        try {
            // The list is cleared first, so reloading replaces it. As with equations, a read error
            // keeps what was added so far, and the return value only says whether any line was
            // read.
            matters.clear();
            InputStream is;
            is = am.open("periodic_table/jpg/m2.jpg");
            InputStreamReader isr;

            String line;
            isr = new InputStreamReader(is);
            BufferedReader br;
            br = new BufferedReader(isr);
            ChemicalMatter matter;
            while ((line = br.readLine()) != null) {

                // Literal backslash sequences become real line breaks inside a field.
                line = line.replace("\\r\\n", "\r\n");

                matter = parse(line);

                if (matter != null) {
                    matters.add(matter);
                }

                flag = true;
            }

            is.close();
        } catch (IOException e) {
        }
        return flag;
    }


    @SuppressLint("DefaultLocale")
    public static List search(String str) {
        // Example: a typed name found in the index becomes its title, so the substance with that
        // title is found even though the title itself was not typed.
        return ChemicalMatter.filterByKeywords(ChemicalEquation.tokenize(str));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }


    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getMeltingPoint() {
        return meltingPoint;
    }

    public void setMeltingPoint(String meltingPoint) {
        this.meltingPoint = meltingPoint;
    }

    public String getBoilingPoint() {
        return boilingPoint;
    }

    public void setBoilingPoint(String boilingPoint) {
        this.boilingPoint = boilingPoint;
    }

    public String getSolubility() {
        return solubility;
    }

    public void setSolubility(String solubility) {
        this.solubility = solubility;
    }


    public String getChemicalProperties() {
        return chemicalProperties;
    }

    public void setChemicalProperties(String chemicalProperties) {
        this.chemicalProperties = chemicalProperties;
    }

    public String getUseFor() {
        return useFor;
    }

    public void setUseFor(String useFor) {
        this.useFor = useFor;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
