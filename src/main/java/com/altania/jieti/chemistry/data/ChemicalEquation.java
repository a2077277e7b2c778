/*
 * Holds one chemical equation parsed from a "__"-separated text line, and keeps the shared list of
 * all equations loaded from an app asset. loadFromAssets clears equations and fills it through
 * parse, which drops any line the constructor could not split into reactants, an arrow and
 * products. Search runs in two steps: tokenize maps substance names from the separately loaded
 * ChemicalMatter.matters to their titles and splits the query into lowercase keywords, then
 * filterByKeywords keeps the equations whose text contains all of them. splitFormula breaks each
 * side of an equation into single substance formulas for display.
 */
package com.altania.jieti.chemistry.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChemicalEquation {
    /**
     * Shared by every search and replaced wholesale by loadFromAssets, so it stays empty until
     * that method has run.
     */
    public static List equations = new ArrayList();
    String condition;
    String phenomenon;
    String reactants;
    List reactantParts;
    List productParts;
    String products;
    /**
     * Starts as "=", and the constructor overwrites it with whichever of the three separators it
     * split on. The item view picks its icon from this value.
     */
    String arrow = "=";

    // Line format: equation__condition__phenomenon, where "DEF" stands for an empty field
    public ChemicalEquation(String str) {
        List parts = Utils.splitNonEmpty(str, "__");
        if (parts.size() == 3) {
            String p1, p2;
            List sides = null;

            // The separators are tried in a fixed order, so a line containing both "=" and "→" is
            // split on "=". Only an exact two-part split is accepted; any other line is logged and
            // leaves reactants null, which parse treats as a failure.
            if (((String) parts.get(0)).indexOf("=") != -1) {
                sides = Utils.splitNonEmpty((String) parts.get(0), "=");
                arrow = "=";
            } else if (((String) parts.get(0)).indexOf("→") != -1) {
                sides = Utils.splitNonEmpty((String) parts.get(0), "→");
                arrow = "→";
            } else if (((String) parts.get(0)).indexOf("※") != -1) {
                sides = Utils.splitNonEmpty((String) parts.get(0), "※");
                arrow = "※";
            }


            if (sides != null && sides.size() == 2) {
                setReactants((String) sides.get(0));
                setProducts((String) sides.get(1));
                p1 = ((String) parts.get(1)).compareTo("DEF") == 0 ? "" : (String) parts.get(1);
                setCondition(p1);
                p2 = ((String) parts.get(2)).compareTo("DEF") == 0 ? "" : (String) parts.get(2);
                setPhenomenon(p2);

                // These parts are derived once here, and the info view reads reactantParts to
                // build its title.
                reactantParts = splitFormula(getReactants());
                productParts = splitFormula(getProducts());
            } else {
                LogUtil.log(str);
            }
        } else {
            LogUtil.log(str);
        }
    }

    /**
     * Pairs of (name, title) that tokenize builds lazily, sorted longest name first. The list is
     * built on the first call that finds any matter names and reused after that, so later changes
     * to matters are not picked up while it is non-empty.
     */
    public static List searchIndex;

    @SuppressLint("DefaultLocale")
    public static List searchEquations(String query) {
        List parts = tokenize(query);
        return filterByKeywords(parts);
    }

    /**
     * Example: with index entries ("ab", "X") and ("a", "Y"), the query "ab a" becomes "ab,a",
     * then "X,a", then "X,Y", and finally the keywords ["x", "y"].
     */
    public static List tokenize(String query) {
        if (searchIndex == null || searchIndex.size() == 0) {
            searchIndex = new ArrayList();

            for (int i = 0; i < ChemicalMatter.matters.size(); i++) {

                if (!TextUtils.isEmpty(((ChemicalMatter) ChemicalMatter.matters.get(i)).getName())) {
                    String pair;
                    String name = ((ChemicalMatter) ChemicalMatter.matters.get(i)).getName();
                    // Everything from the first full-width opening parenthesis on is cut off, so
                    // only the bare name is matched.
                    if (name.indexOf("（") != -1) {
                        name = name.substring(0, name.indexOf("（"));
                    }
                    searchIndex.add(new Pair(name, ((ChemicalMatter) ChemicalMatter.matters.get(i)).getTitle()));
                    // Alternative names are separated by "、", and each one becomes its own entry
                    // pointing at the same title.
                    List otherNames = Utils.splitNonEmpty(((ChemicalMatter) ChemicalMatter.matters.get(i)).getOtherName(), "、");
                    for (int j = 0; j < otherNames.size(); j++) {
                        pair = (String) otherNames.get(j);
                        if (pair.indexOf("（") != -1) {
                            pair = pair.substring(0, pair.indexOf("（"));
                        }
                        searchIndex.add(new Pair(pair, ((ChemicalMatter) ChemicalMatter.matters.get(i)).getTitle()));
                    }


                }
            }

            // Longer names first, so they are replaced before their substrings
            for (int i = 0; i < searchIndex.size(); i++) {
                // Selection sort: after the inner loop, position i holds the longest remaining
                // name, because every longer entry found is swapped into it.
                for (int j = i; j < searchIndex.size(); j++) {
                    if (((String) ((Pair) (searchIndex.get(j))).first).length() > ((String) ((Pair) (searchIndex.get(i))).first).length()) {
                        Utils.swap(searchIndex, i, j);
                    }
                }
            }

        }

        // Spaces act as keyword separators and '^' is dropped, matching how filterByKeywords
        // strips '^' from the equation text.
        query = query.replace(" ", ",").replace("^", "");


        for (int i = 0; i < searchIndex.size(); i++) {
            query = query.replace((CharSequence) ((Pair) (searchIndex.get(i))).first, (CharSequence) ((Pair) (searchIndex.get(i))).second);

        }
        // Lowercasing after substitution makes both typed formulas and substituted titles compare
        // case-insensitively with the lowercased equation text.
        query = query.toLowerCase();
        LogUtil.log(query);
        List parts = Utils.splitNonEmpty(query, ",");
        for (int i = 0; i < parts.size(); i++) {
            LogUtil.log(parts.get(i));
        }
        return parts;
    }

    /**
     * An equation matches only if every keyword occurs somewhere in reactants_condition_products.
     * An empty keyword list yields no results rather than all equations.
     */
    public static List filterByKeywords(List keywords) {
        List result = new ArrayList<>();
        int j;
        if (keywords.size() != 0) {
            for (int i = 0; i < equations.size(); i++) {
                ChemicalEquation equation = (ChemicalEquation) equations.get(i);
                String title = (equation.getReactants() + "_" + equation.getCondition() + "_" + equation.getProducts()).replace("^", "").toLowerCase();
                for (j = 0; j < keywords.size(); j++) {
                    if (title.indexOf((String) keywords.get(j)) == -1)
                        break;
                }
                // j reaches keywords.size() only when the loop ran without a break, meaning no
                // keyword was missing.
                if (j == keywords.size()) {
                    result.add(equation);
                }
            }
        }
        return result;
    }

    // Splits one side of an equation into the formulas of its substances
    public static List splitFormula(String formula) {
        List result = new ArrayList();
        // state 0 means outside a formula, and 1 means inside one spanning start..end inclusive.
        // Example: "2H2+O2" gives ["H2", "O2"]. The leading coefficient is skipped because digits
        // only extend an open formula, and '+' closes it.
        int state = 0;
        int start = 0;
        int end = 0;
        for (int i = 0; i < formula.length(); i++) {
            if (formula.charAt(i) <= '9' && formula.charAt(i) >= '0') {
                if (state == 1) {
                    end = i;
                }
            } else if (formula.charAt(i) == '^') {
                int nsp, sp;
                if (state == 0) {
                    state = 1;
                    start = i;
                    end = i;
                }
                // A charge runs to the nearest '+' or '-' after the '^'. That sign is taken into
                // the formula and skipped, so it does not act as a separator: "Fe^3+" stays one
                // part.
                sp = formula.indexOf("+", i);
                nsp = formula.indexOf("-", i);
                if (nsp == -1) {
                    nsp = sp;
                } else if (nsp != -1 && sp != -1 && nsp >= sp) {
                    nsp = sp;
                }
                if (nsp != -1) {
                    end = nsp;
                    i = nsp;
                }

            } else if (formula.charAt(i) == '(') {
                // The returned position is used as the closing bracket. A bracket followed by a
                // digit joins the formula together with that digit, and one preceded by 'g' joins
                // without it. Otherwise the '(' is ignored and neither opens nor closes a formula.
                int e = Utils.indexOfNested(formula, "(", ")", i, 0);
                if (e != -1 && e < formula.length() - 1 && formula.charAt(e + 1) <= '9' && formula.charAt(e + 1) >= '0') {
                    if (state == 0) {
                        state = 1;
                        start = i;
                    }
                    end = e + 1;
                    i = end;
                } else if (e != -1 && formula.charAt(e - 1) == 'g') {
                    if (state == 0) {
                        state = 1;
                        start = i;
                    }
                    end = e;
                    i = end;
                }


            } else if ((formula.charAt(i) <= 'Z' && formula.charAt(i) >= 'A') || (formula.charAt(i) <= 'z' && formula.charAt(i) >= 'a')) {
                if (state == 0) {
                    state = 1;
                    start = i;
                }
                end = i;

            } else {
                // Any other character, such as '+', a space or a non-ASCII letter, ends the
                // current formula.
                if (state == 1) {
                    result.add(formula.substring(start, end + 1));
                }
                state = 0;
            }
        }
        // Flushes a formula that runs to the end of the string.
        if (state == 1) {
            result.add(formula.substring(start, end + 1));
        }

        return result;
    }

    public static void clearIndex(List list) {
    }

    /**
     * Returns null when the constructor rejected the line, which it signals by leaving reactants
     * unset.
     */
    public static ChemicalEquation parse(String str) {
        ChemicalEquation equation = new ChemicalEquation(str);

        if (TextUtils.isEmpty(equation.getReactants())) {
            return null;
        }

        return equation;
    }

    public static boolean loadFromAssets(Context context) {
        AssetManager am;
        boolean flag = false;
        am = context.getAssets();
        try {
            // The list is cleared first, so a reload replaces rather than appends. If the asset
            // cannot be opened, the list stays empty.
            equations.clear();
            InputStream is;
            is = am.open("periodic_table/jpg/m1.jpg");
            InputStreamReader isr;

            String line;
            isr = new InputStreamReader(is);
            BufferedReader br;
            br = new BufferedReader(isr);
            ChemicalEquation equation;
            while ((line = br.readLine()) != null) {

                // Turns the literal backslash sequences in the file into real line breaks, so one
                // stored line can hold multi-line text.
                line = line.replace("\\r\\n", "\r\n");

                equation = parse(line);

                if (equation != null) {
                    equations.add(equation);
                }

                // Becomes true once any line is read, even if every line fails to parse. Read
                // errors are swallowed and end the load with whatever was added so far.
                flag = true;
            }

            is.close();
        } catch (IOException e) {
        }
        return flag;
    }

    public String getReactants() {
        return reactants;
    }

    public String getProducts() {
        return products;
    }

    public void setReactants(String reactants) {
        this.reactants = reactants;
    }

    public String getCondition() {
        return condition;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getPhenomenon() {
        return phenomenon;
    }


    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List getReactantParts() {
        return reactantParts;
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    public String getArrow() {
        return arrow;
    }
}
