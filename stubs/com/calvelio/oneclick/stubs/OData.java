/*
 * Evaluates OData query options against in-memory JSON records. apply filters first, then sorts
 * the result in place with a chained comparator, then pages it. Parser turns $filter once, by
 * recursive descent (or, and, comparison, primary), into a tree of Node lambdas that is then
 * evaluated per record. Values are compared by compare and equal after toJava maps JSON to String,
 * Double or Boolean.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The OData v3 query options the portal API takes, applied to state records: $filter (eq ne gt ge
 * lt le, and or, parentheses, 'text', guid'..', datetime'..', numbers, true/false/null, paths A/B,
 * substringof and tolower, as the app's filters use them), $orderby (asc/desc, several keys), $skip
 * and $top.
 */
public final class OData {

    private OData() {
    }

    /** $filter, $orderby, $skip, $top of the call, applied to {@code records}. */
    public static List<JsonObject> apply(List<JsonObject> records, StubServer.Call call) {
        List<JsonObject> list = filter(records, call.query("$filter"));
        orderBy(list, call.query("$orderby"));
        return page(list, call.queryInt("$skip", 0), call.queryInt("$top", -1));
    }

    /** Only $filter (e.g. for counts). */
    public static List<JsonObject> filter(List<JsonObject> records, String filter) {
        List<JsonObject> out = new ArrayList<>();
        if (filter == null || filter.trim().isEmpty()) {
            out.addAll(records);
            return out;
        }
        Node node = new Parser(filter).parse();
        for (JsonObject o : records) {
            if (truthy(node.eval(o))) {
                out.add(o);
            }
        }
        return out;
    }

    public static List<JsonObject> page(List<JsonObject> list, int skip, int top) {
        // A negative $skip counts as 0 and a negative $top as no limit, where OData requires
        // non-negative integers.
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = top < 0 ? list.size() : Math.min(list.size(), from + top);
        return new ArrayList<>(list.subList(from, to));
    }

    public static void orderBy(List<JsonObject> list, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<JsonObject> comparator = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            String path = words[0];
            boolean desc = words.length > 1 && words[1].equalsIgnoreCase("desc");
            Comparator<JsonObject> c = (a, b) -> compare(value(a, path), value(b, path));
            if (desc) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        list.sort(comparator);
    }

    /** The value at a path ("A/B") of a record, as String, Double, Boolean, JsonArray/JsonObject or null. */
    public static Object value(JsonElement root, String path) {
        JsonElement e = root;
        for (String seg : path.split("/")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            JsonObject o = e.getAsJsonObject();
            e = o.get(seg);
            if (e == null) {
                // Property names fall back to a case-insensitive match, unlike OData, where
                // property names are case-sensitive.
                for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(seg)) {
                        e = entry.getValue();
                        break;
                    }
                }
            }
        }
        return toJava(e);
    }

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return p.getAsDouble();
            }
            return p.getAsString();
        }
        return e;
    }

    static boolean truthy(Object o) {
        return o instanceof Boolean && (Boolean) o;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Double && b instanceof Double) {
            return Double.compare((Double) a, (Double) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        String sa = String.valueOf(a);
        String sb = String.valueOf(b);
        Instant ia = instant(sa);
        Instant ib = instant(sb);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (a instanceof Double || b instanceof Double) {
            try {
                return Double.compare(Double.parseDouble(sa), Double.parseDouble(sb));
            } catch (NumberFormatException ignored) {
            }
        }
        return sa.compareToIgnoreCase(sb);
    }

    static boolean equal(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof String && b instanceof String) {
            Instant ia = instant((String) a);
            Instant ib = instant((String) b);
            if (ia != null && ib != null) {
                return ia.equals(ib);
            }
            // guids and keys compare case-insensitively, as the portal does
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return compare(a, b) == 0;
    }

    static Instant instant(String s) {
        if (s == null || s.length() < 10 || s.charAt(4) != '-') {
            return null;
        }
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (Exception ignored) {
        }
        try {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        } catch (Exception ignored) {
        }
        return null;
    }

    // ---- expression tree ----

    interface Node {
        Object eval(JsonElement record);
    }

    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Node parse() {
            Node n = or();
            skipWs();
            if (i < s.length()) {
                throw new IllegalArgumentException("unexpected '" + s.substring(i) + "' in $filter " + s);
            }
            return n;
        }

        private void skipWs() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean keyword(String k) {
            skipWs();
            int end = i + k.length();
            if (end <= s.length() && s.regionMatches(true, i, k, 0, k.length())
                    && (end == s.length() || !Character.isLetterOrDigit(s.charAt(end)))) {
                i = end;
                return true;
            }
            return false;
        }

        private boolean symbol(char c) {
            skipWs();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private Node or() {
            Node left = and();
            while (keyword("or")) {
                Node l = left;
                Node r = and();
                left = o -> truthy(l.eval(o)) || truthy(r.eval(o));
            }
            return left;
        }

        private Node and() {
            Node left = comparison();
            while (keyword("and")) {
                Node l = left;
                Node r = comparison();
                left = o -> truthy(l.eval(o)) && truthy(r.eval(o));
            }
            return left;
        }

        private Node comparison() {
            Node left = primary();
            // OData's not and its arithmetic operators (add, sub, mul, div, mod) are not parsed
            // here; a filter using them throws.
            for (String op : new String[]{"eq", "ne", "gt", "ge", "lt", "le"}) {
                if (keyword(op)) {
                    Node right = primary();
                    switch (op) {
                        case "eq":
                            return o -> equal(left.eval(o), right.eval(o));
                        case "ne":
                            return o -> !equal(left.eval(o), right.eval(o));
                        case "gt":
                            return o -> { Integer c = cmp(left, right, o); return c != null && c > 0; };
                        case "ge":
                            return o -> { Integer c = cmp(left, right, o); return c != null && c >= 0; };
                        case "lt":
                            return o -> { Integer c = cmp(left, right, o); return c != null && c < 0; };
                        default:
                            return o -> { Integer c = cmp(left, right, o); return c != null && c <= 0; };
                    }
                }
            }
            return left;
        }

        /** Null when either side is null: then gt/ge/lt/le are all false. */
        private static Integer cmp(Node l, Node r, JsonElement o) {
            Object a = l.eval(o);
            Object b = r.eval(o);
            if (a == null || b == null) {
                return null;
            }
            return compare(a, b);
        }

        private Node primary() {
            skipWs();
            if (symbol('(')) {
                Node n = or();
                if (!symbol(')')) {
                    throw new IllegalArgumentException("missing ) in $filter " + s);
                }
                return n;
            }
            if (i < s.length() && s.charAt(i) == '\'') {
                String text = quoted();
                return o -> text;
            }
            if (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '-')) {
                int start = i++;
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                double d = Double.parseDouble(s.substring(start, i));
                if (i < s.length() && "LlMmDdFf".indexOf(s.charAt(i)) >= 0) {
                    i++;
                }
                return o -> d;
            }
            String name = identifierPath();
            String lower = name.toLowerCase(Locale.ROOT);
            skipWs();
            if (i < s.length() && s.charAt(i) == '\'') {
                // typed literal: guid'..', datetime'..', datetimeoffset'..'
                String text = quoted();
                return o -> text;
            }
            switch (lower) {
                case "true":
                    return o -> Boolean.TRUE;
                case "false":
                    return o -> Boolean.FALSE;
                case "null":
                    return o -> null;
                default:
                    break;
            }
            if (symbol('(')) {
                String fn = lower;
                List<Node> args = new ArrayList<>();
                if (!symbol(')')) {
                    do {
                        args.add(or());
                    } while (symbol(','));
                    if (!symbol(')')) {
                        throw new IllegalArgumentException("missing ) in $filter " + s);
                    }
                }
                return function(fn, args);
            }
            return o -> value(o, name);
        }

        private Node function(String fn, List<Node> args) {
            switch (fn) {
                case "substringof":
                    return o -> {
                        Object needle = args.get(0).eval(o);
                        Object hay = args.get(1).eval(o);
                        return needle != null && hay != null && String.valueOf(hay).contains(String.valueOf(needle));
                    };
                case "tolower":
                    return o -> {
                        Object a = args.get(0).eval(o);
                        return a == null ? null : String.valueOf(a).toLowerCase(Locale.ROOT);
                    };
                default:
                    // Only substringof and tolower are known here. Other OData v3 functions, such
                    // as startswith, endswith, length or indexof, throw instead of being
                    // evaluated.
                    throw new IllegalArgumentException("unsupported function " + fn + " in $filter " + s);
            }
        }

        private String identifierPath() {
            skipWs();
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'
                    || s.charAt(i) == '/' || s.charAt(i) == '.')) {
                i++;
            }
            if (start == i) {
                throw new IllegalArgumentException("unexpected '" + s.substring(i) + "' in $filter " + s);
            }
            return s.substring(start, i);
        }

        private String quoted() {
            StringBuilder sb = new StringBuilder();
            i++; // opening quote
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '\'') {
                    if (i < s.length() && s.charAt(i) == '\'') {
                        sb.append('\'');
                        i++;
                    } else {
                        return sb.toString();
                    }
                } else {
                    sb.append(c);
                }
            }
            throw new IllegalArgumentException("unterminated string in $filter " + s);
        }
    }
}
