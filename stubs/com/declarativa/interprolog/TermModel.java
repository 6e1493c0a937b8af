// Stand-in for InterProlog's TermModel: a Prolog term as the subprocess engine prints it
// (writeq with ignore_ops), parsed back in Java.
package com.declarativa.interprolog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TermModel {

    /** functor name, or the text of an atom, number, string or variable; "." for a list cell */
    final String node;
    final TermModel[] children;

    TermModel(String node, TermModel[] children) {
        this.node = node;
        this.children = children;
    }

    public boolean isList() {
        return children.length == 0 ? node.equals("[]") : node.equals(".") && children.length == 2;
    }

    /** The elements of a list. */
    public TermModel[] flatList() {
        List<TermModel> l = new ArrayList<TermModel>();
        for (TermModel t = this; t.node.equals(".") && t.children.length == 2; t = t.children[1]) {
            l.add(t.children[0]);
        }
        return l.toArray(new TermModel[0]);
    }

    /** An atom's or number's text; compounds and lists in Prolog syntax. */
    public String toString() {
        if (children.length == 0) return node;
        StringBuilder b = new StringBuilder();
        if (isList()) {
            TermModel t = this;
            for (; t.isList() && t.children.length == 2; t = t.children[1]) {
                b.append(b.length() == 0 ? "[" : ",").append(t.children[0]);
            }
            if (!t.node.equals("[]")) b.append('|').append(t);
            return b.append(']').toString();
        }
        b.append(node).append('(');
        for (int i = 0; i < children.length; i++) b.append(i > 0 ? "," : "").append(children[i]);
        return b.append(')').toString();
    }

    static TermModel parse(String text) {
        Parser p = new Parser(text);
        TermModel t = p.term();
        p.skip();
        if (p.pos < text.length()) throw p.error();
        return t;
    }

    private static class Parser {
        private static final String SYMBOLS = "#$&*+-./:<=>?@^~\\";
        private static final Pattern NUMBER =
                Pattern.compile("-?\\d+(r\\d+|(\\.\\d+)?([eE][+-]?\\d+)?(Inf|NaN)?)");
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        TermModel term() {
            skip();
            if (pos >= s.length()) throw error();
            char c = s.charAt(pos);
            if (c == '[' || c == '{') {
                char close = c == '[' ? ']' : '}';
                pos++;
                skip();
                if (peek() == close) {
                    pos++;
                    return compound(c == '[' ? "[]" : "{}");
                }
                if (c == '{') {
                    TermModel t = term();
                    expect('}');
                    return new TermModel("{}", new TermModel[] {t});
                }
                List<TermModel> items = new ArrayList<TermModel>();
                items.add(term());
                TermModel tail = new TermModel("[]", new TermModel[0]);
                while (true) {
                    skip();
                    if (peek() == ',') {
                        pos++;
                        items.add(term());
                    } else if (peek() == '|') {
                        pos++;
                        tail = term();
                    } else break;
                }
                expect(']');
                for (int i = items.size() - 1; i >= 0; i--) {
                    tail = new TermModel(".", new TermModel[] {items.get(i), tail});
                }
                return tail;
            }
            if (c == '"') return new TermModel(quoted('"'), new TermModel[0]);
            if (c == '\'') return compound(quoted('\''));
            Matcher number = NUMBER.matcher(s).region(pos, s.length());
            if (number.lookingAt()) {
                pos = number.end();
                return new TermModel(number.group(), new TermModel[0]);
            }
            int start = pos;
            if (Character.isLetterOrDigit(c) || c == '_') {
                while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) pos++;
            } else if (SYMBOLS.indexOf(c) >= 0) {
                while (pos < s.length() && SYMBOLS.indexOf(s.charAt(pos)) >= 0) pos++;
            } else if (c == '!' || c == ';' || c == ',' || c == '|') {
                pos++;
            } else throw error();
            return compound(s.substring(start, pos));
        }

        /** The name alone, or name(args) when a bracket follows at once. */
        private TermModel compound(String name) {
            if (peek() != '(') return new TermModel(name, new TermModel[0]);
            List<TermModel> args = new ArrayList<TermModel>();
            do {
                pos++;
                args.add(term());
                skip();
            } while (peek() == ',');
            expect(')');
            return new TermModel(name, args.toArray(new TermModel[0]));
        }

        private String quoted(char q) {
            StringBuilder b = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= s.length()) throw error();
                char c = s.charAt(pos++);
                if (c == q) {
                    if (peek() != q) return b.toString();
                    pos++;
                    b.append(q);
                } else if (c != '\\') {
                    b.append(c);
                } else {
                    char e = s.charAt(pos++);
                    int i = "ntrabfves".indexOf(e);
                    if (i >= 0) {
                        b.append("\n\t\r\u0007\b\f\u000b\u001b ".charAt(i));
                    } else if (e == 'x' || Character.isDigit(e)) {
                        int end = s.indexOf('\\', pos);
                        b.appendCodePoint(Integer.parseInt(e == 'x' ? s.substring(pos, end) : s.substring(pos - 1, end), e == 'x' ? 16 : 8));
                        pos = end + 1;
                    } else if (e == 'u' || e == 'U') {
                        int n = e == 'u' ? 4 : 8;
                        b.appendCodePoint(Integer.parseInt(s.substring(pos, pos + n), 16));
                        pos += n;
                    } else {
                        b.append(e);
                    }
                }
            }
        }

        void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        }

        private char peek() {
            return pos < s.length() ? s.charAt(pos) : 0;
        }

        private void expect(char c) {
            skip();
            if (peek() != c) throw error();
            pos++;
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException("Cannot read Prolog term at " + pos + ": " + s);
        }
    }
}
