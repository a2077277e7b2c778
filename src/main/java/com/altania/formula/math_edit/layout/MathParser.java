/*
 * Converts between LaTeX-like text and the editor's MathNode tree in both directions. parse scans
 * the string one index at a time, recognises a fixed set of command prefixes and brace groups,
 * parses each argument recursively into a Row, and turns every other character into a
 * one-character TextNode. createRoot wraps the result in a WrapNode and links parent pointers.
 * toLatex walks a tree back to text, writing the same command forms that parse looks for. All
 * methods are static and share no state.
 */
package com.altania.formula.math_edit.layout;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.util.EditUtils;

import java.util.ArrayList;

public class MathParser {
    /**
     * Builds the top-level node for an editor: it parses the whole string into the root's
     * children, then links parents so that the top-level nodes, whose parent parse does not set,
     * point to the root.
     */
    public static WrapNode createRoot(String latex, ViewMathEdit viewMathEdit) {
        WrapNode root = new WrapNode(viewMathEdit);
        root.children = parse(latex, viewMathEdit);
        linkParents(root);
        return root;
    }

    /**
     * Joins the toLatex output of each node in order; a null or empty list gives an empty string.
     */
    public static String parseList(ArrayList children) {
        String str = new String();
        if (children == null || children.isEmpty()) {
            return "";
        }
        for (int i = 0; i < children.size(); i++) {
            str = String.valueOf(str) + toLatex((MathNode)children.get(i));
        }
        return str;
    }

    /**
     * Dispatches on node type, and each branch also requires the child count its command needs. A
     * node with the wrong count falls through to the remaining tests and in most cases yields an
     * empty string, which drops its content from the output.
     */
    public static String toLatex(MathNode node) {
        String str = "";
        int i = 0;
        if (node instanceof WrapNode) {
            return parseList(node.children);
        } else if (node instanceof Row) {
            return parseList(node.children);
        } else if (node instanceof TextNode) {
            return node.getText();
        } else if ((node instanceof Fraction) && node.children.size() == 2) {
            return "\\frac{" + toLatex((MathNode)node.children.get(0)) + "}{" + toLatex((MathNode)node.children.get(1)) + "}";
        } else if ((node instanceof Sequence) && node.children.size() == 2) {
            // Sequence writes the subscript form {base}_{sub}, which parse reads back as a
            // Sequence unless a ^{...} group follows it.
            return "{" + toLatex((MathNode)node.children.get(0)) + "}_{" + toLatex((MathNode)node.children.get(1)) + "}";
        } else if ((node instanceof Superscript) && node.children.size() == 2) {
            return "{" + toLatex((MathNode)node.children.get(0)) + "}^{" + toLatex((MathNode)node.children.get(1)) + "}";
        } else if ((node instanceof SubSup) && node.children.size() == 3) {
            // SubSup children are base, subscript and superscript, in the order parse builds them.
            return "{" + toLatex((MathNode)node.children.get(0)) + "}_{" + toLatex((MathNode)node.children.get(1)) + "}^{" + toLatex((MathNode)node.children.get(2)) + "}";
        } else if ((node instanceof Integral) && node.children.size() == 3) {
            // Children are lower limit, upper limit and body; the body gets its own brace group,
            // which parse requires.
            return "\\int_{" + toLatex((MathNode)node.children.get(0)) + "}^{" + toLatex((MathNode)node.children.get(1)) + "}{" + toLatex((MathNode)node.children.get(2)) + "}";
        } else if ((node instanceof SumNode) && node.children.size() == 3) {
            return "\\sum_{" + toLatex((MathNode)node.children.get(0)) + "}^{" + toLatex((MathNode)node.children.get(1)) + "}{" + toLatex((MathNode)node.children.get(2)) + "}";
        } else if ((node instanceof Logarithm) && node.children.size() == 2) {
            return "\\log_{" + toLatex((MathNode)node.children.get(0)) + "}{" + toLatex((MathNode)node.children.get(1)) + "}";
        } else if ((node instanceof Limit) && node.children.size() == 2) {
            return "\\lim_{" + toLatex((MathNode)node.children.get(0)) + "}{" + toLatex((MathNode)node.children.get(1)) + "}";
        } else if ((node instanceof Arrow) && node.children.size() == 1) {
            return "\\overrightarrow{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof Dot) && node.children.size() == 1) {
            return "\\overset{.}{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof Bar) && node.children.size() == 1) {
            return "\\overline{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof UnderlineNode) && node.children.size() == 1) {
            return "\\underline{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof ArcNode) && node.children.size() == 1) {
            return "\\widehat{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof IndexedRadicalNode) && node.children.size() == 2) {
            // The index comes from child 1 and the radicand from child 0, the order parse stores
            // them in; this test comes before the plain RadicalNode test.
            return "\\sqrt[" + toLatex((MathNode)node.children.get(1)) + "]{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if ((node instanceof RadicalNode) && node.children.size() == 1) {
            return "\\sqrt{" + toLatex((MathNode)node.children.get(0)) + "}";
        } else if (node instanceof Image) {
            // parse stores the braced text of \photo as the image source without parsing it.
            return "\\photo{" + node.getText() + "}";
        } else {
            if (node instanceof CasesNode) {
                // Each row is written as \\{row}, including the first. Rows x and y give
                // \left\{\begin{array}{c}\\{x}\\{y}\end{array}\right., and parse strips the
                // leading separator when it reads this back.
                str = "\\left\\{\\begin{array}{c}";
                while (true) {
                    int j = i;
                    if (j >= node.children.size()) {
                        return String.valueOf(str) + "\\end{array}\\right.";
                    }
                    str = String.valueOf(str) + "\\\\{" + toLatex((MathNode)node.children.get(j)) + "}";
                    i = j + 1;
                }
            }
            // Node types not listed above add nothing to the output.
            return "";
        }
    }

    /**
     * Sets each child's parent to the node holding it, recursively over the whole subtree; a node
     * whose children list is null is treated as a leaf. The recursion depth equals the tree depth.
     */
    public static void linkParents(MathNode node) {
        if (node.children == null) {
            return;
        }
        for (int i = 0; i < node.children.size(); i++) {
            ((MathNode)node.children.get(i)).parent = node;
            linkParents((MathNode)node.children.get(i));
        }
    }

    public static ArrayList parse(String latex, ViewMathEdit viewMathEdit) {
        // Removes the { of \left\{ before scanning, so the cases opener takes the form the cases
        // branch matches and no lone { is left for the brace matching below; toLatex writes the
        // unmodified form.
        latex = latex.replace("\\left\\{\\begin{array}", "\\left\\\\begin{array}");
        ArrayList<MathNode> arrayList = new ArrayList<MathNode>();
        int start = 0;
        // Bounds of a second argument; kept across iterations
        int secondOpen = 0;
        int secondClose = 0;
        // Each branch tests whether its command starts exactly at i. On success it builds the
        // node, moves i to the last character it used and continues, so the loop's i++ resumes
        // just after it. A branch whose braces don't match falls through to the next test.
        for (int i = 0; i < latex.length(); i++) {
            if (latex.indexOf("\\frac{", i) == i) {
                // start is the index of the command's own opening brace, the last character of the
                // prefix; findMatchingIndex is used here to give the index of the closing brace
                // that matches it, or -1 when there is none.
                start = "\\frac{".length() + i - 1;
                int mid = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                secondOpen = mid + 1;
                // The second group is taken to open at mid + 1, directly after the first. Example:
                // for \frac{a}{b} at i = 0, start = 5, mid = 7, secondOpen = 8 and secondClose =
                // 10, giving numerator a and denominator b.
                secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                // start is never negative here; it is mid > -1 and secondClose > -1 that reject an
                // unclosed argument.
                if (start > -1 && mid > -1 && secondOpen > -1 && secondClose > -1) {
                    Fraction fraction = new Fraction();
                    Row row = new Row();
                    Row row2 = new Row();
                    row.setParent(fraction);
                    row2.setParent(fraction);
                    row.children = parse(latex.substring(start + 1, mid), viewMathEdit);
                    row2.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                    // set replaces existing slots, so Fraction and the other node types filled
                    // this way must already hold that many children when constructed.
                    fraction.children.set(0, row);
                    fraction.children.set(1, row2);
                    arrayList.add(fraction);
                    // i moves to the closing brace of the second group; in the example it becomes
                    // 10, which ends the loop.
                    i = secondClose;
                    continue;
                }
            }

            if (latex.indexOf("\\int_{", i) == i) {
                start = "\\int_{".length() + i - 1;
                int mid3 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                // Unlike \frac, this checks that ^{ follows the lower limit and { follows the
                // upper limit; the bounds test needs characters beyond the two it reads. If any
                // check fails, the code falls through to the later tests, and a command that
                // matches none of them is split into one-character TextNodes.
                if (mid3 != -1 && mid3 + 2 < latex.length() - 1 && latex.substring(mid3 + 1, mid3 + 3).compareTo("^{") == 0) {
                    secondOpen = mid3 + 2;
                    secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                    if (secondClose != -1 && secondClose + 1 < latex.length() - 1 && latex.substring(secondClose + 1, secondClose + 2).compareTo("{") == 0) {
                        int mid5 = secondClose + 1;
                        int end3 = EditUtils.findMatchingIndex(latex, "{", "}", mid5, 0);
                        if (end3 != -1) {
                            Integral integral = new Integral();
                            Row row3 = new Row();
                            Row row4 = new Row();
                            Row row5 = new Row();
                            row3.setParent(integral);
                            row4.setParent(integral);
                            row5.setParent(integral);
                            row3.children = parse(latex.substring(start + 1, mid3), viewMathEdit);
                            row4.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                            row5.children = parse(latex.substring(mid5 + 1, end3), viewMathEdit);
                            // Slots are lower limit, upper limit and body, the order toLatex
                            // writes them in.
                            integral.children.set(0, row3);
                            integral.children.set(1, row4);
                            integral.children.set(2, row5);
                            arrayList.add(integral);
                            i = end3;
                            continue;

                        }
                    }
                }
            }

            // Limit reads two consecutive brace groups the same way \frac does: the subscript and
            // then the expression.
            if (latex.indexOf("\\lim_{", i) == i) {
                start = "\\lim_{".length() + i - 1;
                int mid6 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                secondOpen = mid6 + 1;
                secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                if (start > -1 && mid6 > -1 && secondOpen > -1 && secondClose > -1) {
                    Limit limit = new Limit();
                    Row row6 = new Row();
                    Row row7 = new Row();
                    row6.setParent(limit);
                    row7.setParent(limit);
                    row6.children = parse(latex.substring(start + 1, mid6), viewMathEdit);
                    row7.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                    limit.children.set(0, row6);
                    limit.children.set(1, row7);
                    arrayList.add(limit);
                    i = secondClose;
                    continue;
                }
            }

            // The log base and then the argument are read with the same two-group pattern.
            if (latex.indexOf("\\log_{", i) == i) {
                start = "\\log_{".length() + i - 1;
                int mid8 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                secondOpen = mid8 + 1;
                secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                if (start > -1 && mid8 > -1 && secondOpen > -1 && secondClose > -1) {
                    Logarithm logarithm = new Logarithm();
                    Row row8 = new Row();
                    Row row9 = new Row();
                    row8.setParent(logarithm);
                    row9.setParent(logarithm);
                    row8.children = parse(latex.substring(start + 1, mid8), viewMathEdit);
                    row9.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                    logarithm.children.set(0, row8);
                    logarithm.children.set(1, row9);
                    arrayList.add(logarithm);
                    i = secondClose;
                    continue;
                }
            }

            // Single-argument commands share one pattern: the text between the prefix's brace and
            // its match becomes one Row, and i jumps to the closing brace.
            if (latex.indexOf("\\overrightarrow{", i) == i) {
                start = "\\overrightarrow{".length() + i - 1;
                int mid10 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid10 > -1) {
                    Arrow arrow = new Arrow();
                    Row row10 = new Row();
                    row10.setParent(arrow);
                    row10.children = parse(latex.substring(start + 1, mid10), viewMathEdit);
                    arrow.children.set(0, row10);
                    arrayList.add(arrow);
                    i = mid10;
                    continue;
                }
            }

            // The prefix includes the fixed {.} first argument, so only the second group is
            // matched.
            if (latex.indexOf("\\overset{.}{", i) == i) {
                start = "\\overset{.}{".length() + i - 1;
                int mid11 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid11 > -1) {
                    Dot dot = new Dot();
                    Row row11 = new Row();
                    row11.setParent(dot);
                    row11.children = parse(latex.substring(start + 1, mid11), viewMathEdit);
                    dot.children.set(0, row11);
                    arrayList.add(dot);
                    i = mid11;
                    continue;
                }
            }

            if (latex.indexOf("\\overline{", i) == i) {
                start = "\\overline{".length() + i - 1;
                int mid12 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid12 > -1) {
                    Bar bar = new Bar();
                    Row row12 = new Row();
                    row12.setParent(bar);
                    row12.children = parse(latex.substring(start + 1, mid12), viewMathEdit);
                    bar.children.set(0, row12);
                    arrayList.add(bar);
                    i = mid12;
                    continue;
                }
            }

            if (latex.indexOf("\\underline{", i) == i) {
                start = "\\underline{".length() + i - 1;
                int mid13 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid13 > -1) {
                    UnderlineNode underlineNode = new UnderlineNode();
                    Row row13 = new Row();
                    row13.setParent(underlineNode);
                    row13.children = parse(latex.substring(start + 1, mid13), viewMathEdit);
                    underlineNode.children.set(0, row13);
                    arrayList.add(underlineNode);
                    i = mid13;
                    continue;
                }
            }

            // Uses the same three-group pattern and checks as \int_, with the same slot order.
            if (latex.indexOf("\\sum_{", i) == i) {
                start = "\\sum_{".length() + i - 1;
                int mid14 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (mid14 != -1 && mid14 + 2 < latex.length() - 1 && latex.substring(mid14 + 1, mid14 + 3).compareTo("^{") == 0) {
                    secondOpen = mid14 + 2;
                    secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                    if (secondClose != -1 && secondClose + 1 < latex.length() - 1 && latex.substring(secondClose + 1, secondClose + 2).compareTo("{") == 0) {
                        int mid16 = secondClose + 1;
                        int end7 = EditUtils.findMatchingIndex(latex, "{", "}", mid16, 0);
                        if (end7 != -1) {
                            SumNode sumNode = new SumNode();
                            Row row14 = new Row();
                            Row row15 = new Row();
                            Row row16 = new Row();
                            row14.setParent(sumNode);
                            row15.setParent(sumNode);
                            row16.setParent(sumNode);
                            row14.children = parse(latex.substring(start + 1, mid14), viewMathEdit);
                            row15.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                            row16.children = parse(latex.substring(mid16 + 1, end7), viewMathEdit);
                            sumNode.children.set(0, row14);
                            sumNode.children.set(1, row15);
                            sumNode.children.set(2, row16);
                            arrayList.add(sumNode);
                            i = end7;
                            continue;
                        }
                    }
                }
            }

            if (latex.indexOf("\\widehat{", i) == i) {
                start = "\\widehat{".length() + i - 1;
                int mid17 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid17 > -1) {
                    ArcNode arcNode = new ArcNode();
                    Row row17 = new Row();
                    row17.setParent(arcNode);
                    row17.children = parse(latex.substring(start + 1, mid17), viewMathEdit);
                    arcNode.children.set(0, row17);
                    arrayList.add(arcNode);
                    i = mid17;
                    continue;
                }
            }

            // The text between the braces is kept as the raw source string and not parsed, so
            // commands inside it are not turned into nodes.
            if (latex.indexOf("\\photo{", i) == i) {
                start = "\\photo{".length() + i - 1;
                int mid18 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid18 > -1) {
                    Image image = new Image(viewMathEdit);
                    image.source = latex.substring(start + 1, mid18);
                    arrayList.add(image);
                    i = mid18;
                    continue;
                }
            }

            // \sqrt{ and \sqrt[ are distinct prefixes, so at most one of the two can match at i.
            if (latex.indexOf("\\sqrt{", i) == i) {
                start = "\\sqrt{".length() + i - 1;
                int mid19 = EditUtils.findMatchingIndex(latex, "{", "}", start, 0);
                if (start > -1 && mid19 > -1) {
                    RadicalNode radicalNode = new RadicalNode();
                    Row row18 = new Row();
                    row18.setParent(radicalNode);
                    row18.children = parse(latex.substring(start + 1, mid19), viewMathEdit);
                    radicalNode.children.set(0, row18);
                    arrayList.add(radicalNode);
                    i = mid19;
                    continue;
                }
            }

            if (latex.indexOf("\\sqrt[", i) == i) {
                start = "\\sqrt[".length() + i - 1;
                // The index is matched with square brackets, and the radicand's brace group must
                // start right after ]. Example: \sqrt[3]{x} gives start 5, mid21 7, secondOpen 8,
                // secondClose 10, index 3 and radicand x.
                int mid21 = EditUtils.findMatchingIndex(latex, "[", "]", start, 0);
                secondOpen = mid21 + 1;
                secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                if (start > -1 && mid21 > -1 && secondOpen > -1 && secondClose > -1) {
                    IndexedRadicalNode indexedRadicalNode = new IndexedRadicalNode();
                    Row row20 = new Row();
                    Row row21 = new Row();
                    row20.setParent(indexedRadicalNode);
                    row21.setParent(indexedRadicalNode);
                    row20.children = parse(latex.substring(start + 1, mid21), viewMathEdit);
                    row21.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                    // Child 0 holds the radicand and child 1 the index, the order toLatex expects.
                    indexedRadicalNode.children.set(0, row21);
                    indexedRadicalNode.children.set(1, row20);
                    arrayList.add(indexedRadicalNode);
                    i = secondClose;
                    continue;
                }
            }

            if (latex.indexOf("\\left\\\\begin{array}{c", i) == i) {
                // start points at the c of {c; the whole opener and closer strings are passed as
                // the pair to match, and end10 marks where the closer begins.
                start = "\\left\\\\begin{array}{c".length() + i - 1;
                int end10 = EditUtils.findMatchingIndex(latex, "\\left\\\\begin{array}{c", "}\\end{array}\\right.", start, 0);
                if (start > -1 && end10 > -1) {
                    // For rows x and y the text after the opener is }\\{x}\\{y. Turning each }\\{
                    // into }\{ gives }\{x}\{y, and dropping the leading three-character }\{ (the }
                    // closing {c plus the first separator) leaves x}\{y, which splits into x and
                    // y.
                    String rows = latex.substring(i + "\\left\\\\begin{array}{c".length(), end10).replace("}\\\\{", "}\\{");
                    if (rows.indexOf("}\\{") == 0) {
                        rows = rows.substring(3);
                    }
                    ArrayList<String> splitString = EditUtils.splitString(rows, "}\\{");
                    CasesNode casesNode = new CasesNode();
                    // Removes the constructor's default empty Row so only parsed rows remain.
                    casesNode.children.clear();
                    for (int i2 = 0; i2 < splitString.size(); i2++) {
                        Row row22 = new Row();
                        row22.setParent(casesNode);
                        row22.children = parse((String)splitString.get(i2), viewMathEdit);
                        casesNode.children.add(row22);
                    }
                    arrayList.add(casesNode);
                    // i lands on the final character of the closer, so parsing resumes just after
                    // it.
                    i = "}\\end{array}\\right.".length() + end10 - 1;
                    continue;
                }
            }

            // A plain brace group becomes a node only when ^ or _ follows its closing brace, and
            // the bounds test also needs a character after that operator. Otherwise the { falls
            // through into a TextNode and the group's contents are scanned as ordinary characters.
            if (latex.indexOf("{", i) == i) {
                int end11 = EditUtils.findMatchingIndex(latex, "{", "}", i, 0);
                if (end11 != -1 && end11 + 1 < latex.length() - 1) {
                    String substring = latex.substring(end11 + 1, end11 + 2);
                    if (substring.compareTo("^") == 0 || substring.compareTo("_") == 0) {
                        secondOpen = end11 + 2;
                        secondClose = EditUtils.findMatchingIndex(latex, "{", "}", secondOpen, 0);
                        if (secondClose > -1) {
                            MathNode mathNode;
                            if (substring.compareTo("^") == 0) {
                                mathNode = new Superscript();
                            } else if (secondClose + 1 >= latex.length() - 1 || latex.substring(secondClose + 1, secondClose + 2).compareTo("^") != 0) {
                                mathNode = new Sequence();
                            } else {
                                int mid24 = secondClose + 2;
                                int end13 = EditUtils.findMatchingIndex(latex, "{", "}", mid24, 0);
                                if (end13 > -1) {
                                    SubSup subSup = new SubSup();
                                    Row row23 = new Row();
                                    Row row24 = new Row();
                                    Row row25 = new Row();
                                    row23.setParent(subSup);
                                    row24.setParent(subSup);
                                    row25.setParent(subSup);
                                    // Slots are base, subscript and superscript, matching what
                                    // toLatex writes for SubSup.
                                    row23.children = parse(latex.substring(i + 1, end11), viewMathEdit);
                                    row24.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                                    row25.children = parse(latex.substring(mid24 + 1, end13), viewMathEdit);
                                    subSup.children.set(0, row23);
                                    subSup.children.set(1, row24);
                                    subSup.children.set(2, row25);
                                    arrayList.add(subSup);
                                    i = end13;
                                    continue;

                                }
                                mathNode = new Sequence();
                            }
                            Row row26 = new Row();
                            Row row27 = new Row();
                            row26.setParent(mathNode);
                            row27.setParent(mathNode);
                            // The base Row comes from between i and end11, and the second Row from
                            // the group after the operator; Superscript and Sequence both use this
                            // code.
                            row26.children = parse(latex.substring(i + 1, end11), viewMathEdit);
                            row27.children = parse(latex.substring(secondOpen + 1, secondClose), viewMathEdit);
                            mathNode.children.set(0, row26);
                            mathNode.children.set(1, row27);
                            arrayList.add(mathNode);
                            i = secondClose;
                            continue;

                        }
                    }
                }
            }
            // Any character not used by a branch, including a brace or backslash that did not
            // match, is kept as a one-character TextNode.
            arrayList.add(new TextNode(latex.substring(i, i + 1)));
        }
        // Links the subtree of each new node; the nodes in this list get their own parent when the
        // caller links the node holding them, or in createRoot.
        for (int j = 0; j < arrayList.size(); j++) {
            linkParents((MathNode)arrayList.get(j));
        }
        return arrayList;
    }
}
