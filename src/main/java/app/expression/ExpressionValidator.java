package app.expression;

/**
 * Lightweight, purely textual syntax check for expressions. Returns a
 * human-readable reason for the first problem found, or an empty string
 * when nothing is wrong.
 */
public abstract class ExpressionValidator {

    public enum ExpressionMode {
        MATH,
        CONDITION
    }

    // A bare `name()` with nothing inside the parentheses.
    private static final java.util.regex.Pattern EMPTY_CALL_PATTERN =
            java.util.regex.Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\(\\s*\\)");

    // An empty slot between two commas, between an open parenthesis and a
    // comma, or between a comma and a closing parenthesis.
    private static final java.util.regex.Pattern MISSING_ARGUMENT_PATTERN =
            java.util.regex.Pattern.compile(",\\s*,|\\(\\s*,|,\\s*\\)");

    // An operator with nothing after it at the very end of the expression.
    private static final java.util.regex.Pattern TRAILING_OPERATOR_PATTERN =
            java.util.regex.Pattern.compile(
                    ".*?(\\+|-|\\*|/|%|\\^|==|!=|>=|<=|>|<|&&|\\|\\||,|\\?|:)\\s*$");

    /**
     * Net count of `(` minus `)`. Order isn't checked, so `)(` gives 0.
     */
    private static int countUnmatchedParens(String expression) {
        int balance = 0;
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            if (c == '(') {
                balance++;
            } else if (c == ')') {
                balance--;
            }
        }
        return balance;
    }

    /**
     * Name of the function that {@code offsetInExpression} belongs to: the
     * identifier under the offset when it is directly followed by {@code (},
     * otherwise the innermost named call whose argument list contains the
     * offset (e.g. {@code ==} inside {@code if(a==b, ...)} reports
     * {@code "if"}), otherwise the call closed by a {@code )} right before
     * the offset. Returns {@code null} if none applies.
     *
     * Purely textual, like {@link #getSyntaxError(String, ExpressionMode)};
     * the expression doesn't need to be syntactically valid.
     */
    public static String getEnclosingFunctionName(String expression, int offsetInExpression) {
        if (expression == null || expression.isEmpty()) return null;

        // Clamps the offset into 0..length, so negative or too-large offsets are accepted.
        int end = Math.max(0, Math.min(offsetInExpression, expression.length()));
        int start = end;
        // Widen both ways so an offset inside a name, or at either edge of it, picks up the whole
        // name.
        while (start > 0 && isIdentifierChar(expression.charAt(start - 1))) {
            start--;
        }
        int identEnd = end;
        while (identEnd < expression.length() && isIdentifierChar(expression.charAt(identEnd))) {
            identEnd++;
        }
        if (identEnd > start) {
            int afterIdent = identEnd;
            while (afterIdent < expression.length()
                    && Character.isWhitespace(expression.charAt(afterIdent))) {
                afterIdent++;
            }
            // Whitespace may sit between the name and `(`, so `max (` still reports "max".
            if (afterIdent < expression.length() && expression.charAt(afterIdent) == '(') {
                return expression.substring(start, identEnd);
            }
        }

        // One entry per `(` before the offset. Grouping parentheses push "" so the search below
        // skips them, and a `)` with nothing open is ignored.
        java.util.ArrayDeque<String> stack = new java.util.ArrayDeque<>();
        for (int i = 0; i < end; i++) {
            char c = expression.charAt(i);
            if (c == '(') {
                String owner = readIdentifierBefore(expression, i);
                stack.push(owner != null ? owner : "");
            } else if (c == ')') {
                if (!stack.isEmpty()) {
                    stack.pop();
                }
            }
        }
        while (!stack.isEmpty()) {
            String name = stack.pop();
            if (!name.isEmpty()) {
                return name;
            }
        }

        // The offset sits just after a `)`: scan back to its matching `(`. With the offset at the
        // end of `max(a,b)` this reports "max"; with no match it returns null.
        if (end > 0 && expression.charAt(end - 1) == ')') {
            int i = end - 2;
            int depth = 1;
            while (i >= 0) {
                char c = expression.charAt(i);
                if (c == ')') {
                    depth++;
                } else if (c == '(') {
                    depth--;
                    if (depth == 0) {
                        return readIdentifierBefore(expression, i);
                    }
                }
                i--;
            }
        }
        return null;
    }

    /**
     * Skips whitespace before the parenthesis and returns null when no identifier characters
     * precede it. Digits count, so `2(` yields "2".
     */
    private static String readIdentifierBefore(String expression, int parenIndex) {
        int i = parenIndex - 1;
        while (i >= 0 && Character.isWhitespace(expression.charAt(i))) {
            i--;
        }
        int identEnd = i + 1;
        while (i >= 0 && isIdentifierChar(expression.charAt(i))) {
            i--;
        }
        int identStart = i + 1;
        if (identStart >= identEnd) return null;
        return expression.substring(identStart, identEnd);
    }

    /**
     * ASCII letters, digits and underscore only.
     */
    private static boolean isIdentifierChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_';
    }

    /**
     * Whitelist. Anything else, such as quotes or non-ASCII letters, fails the first check in
     * getSyntaxError.
     */
    private static boolean isAllowedExpressionChar(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) return true;
        if (Character.isWhitespace(c)) return true;
        switch (c) {
            case '(':
            case ')':
            case ',':
            case '.':
            case '+':
            case '-':
            case '*':
            case '/':
            case '%':
            case '^':
            case '<':
            case '>':
            case '=':
            case '!':
            case '&':
            case '|':
            case '?':
            case ':':
            case '_':
                return true;
        }
        return false;
    }

    /**
     * @param mode in {@link ExpressionMode#MATH} mode a `!` is reported as an
     *             error; in {@link ExpressionMode#CONDITION} mode it is allowed.
     * @return a human-readable error, or an empty string if nothing was caught
     */
    public static String getSyntaxError(String expression, ExpressionMode mode) {
        // Null or blank input is not an error.
        if (expression == null) return "";
        String shrunkExpression = expression.trim();
        if (shrunkExpression.isEmpty()) return "";

        // Checks run in a fixed order and the first hit is returned, so an earlier message hides
        // later problems in the same expression.
        for (int i = 0; i < shrunkExpression.length(); i++) {
            char c = shrunkExpression.charAt(i);
            if (!isAllowedExpressionChar(c)) {
                return "The character `" + c + "` isn't allowed in expressions.";
            }
        }

        // Any empty call is reported, whatever the function's argument count. This includes the
        // `name()` template built for zero- or one-argument functions, until a value is typed in.
        java.util.regex.Matcher emptyCall = EMPTY_CALL_PATTERN.matcher(shrunkExpression);
        if (emptyCall.find()) {
            return "It looks like `" + emptyCall.group(1)
                    + "()` is missing a value inside the parentheses.";
        }

        // Catches `f(a,,b)`, `f(,b)` and `f(a,)`.
        if (MISSING_ARGUMENT_PATTERN.matcher(shrunkExpression).find()) {
            return "It looks like there's a missing value between commas or parentheses.";
        }

        // A trailing `(` isn't in the operator list below, and `a)(` would pass the balance count
        // with zero.
        if (shrunkExpression.endsWith("(")) {
            return "An open `(` was never closed.";
        }

        // Whole-string match with a lazy prefix, so the group is the earliest operator followed
        // only by whitespace: `a >=` reports `>=` and `a &&` reports `&&`. `!` isn't listed, so a
        // trailing `!` passes here.
        java.util.regex.Matcher trailingOperator = TRAILING_OPERATOR_PATTERN.matcher(shrunkExpression);
        if (trailingOperator.matches()) {
            return "Expression ends with `" + trailingOperator.group(1)
                    + "` \u2014 there should be a value after it.";
        }

        // Only the count matters. 1 picks the singular message; `((a` gives "There are 2 more".
        int balance = countUnmatchedParens(shrunkExpression);
        if (balance > 0) {
            return balance == 1
                    ? "There's one more `(` than `)` \u2014 a closing `)` is missing somewhere."
                    : "There are " + balance + " more `(` than `)` \u2014 closing `)` are missing.";
        } else if (balance < 0) {
            int missing = -balance;
                return missing == 1
                    ? "There's one more `)` than `(` \u2014 an opening `(` is missing somewhere."
                    : "There are " + missing + " more `)` than `(` \u2014 opening `(` are missing.";
        }

        // Any `!` counts, so `a != b` is also rejected in MATH mode.
        if (mode == ExpressionMode.MATH && shrunkExpression.contains("!")) {
            return "`!` is the \"not\" operator \u2014 it only works in condition expressions, not math.";
        }

        // Only presence is compared, not counts or order, so `a ? b : c ? d` passes.
        if (shrunkExpression.contains("?") != shrunkExpression.contains(":")) {
            return "Ternary expressions need both `?` and `:` \u2014 e.g. `a ? b : c`.";
        }

        return "";
    }
}
