/*
 * Parses and evaluates arithmetic and boolean condition strings straight from their text. The
 * supported forms are numeric literals, + - * / % ^, parentheses, registry-backed function calls
 * and a top-level ?: ternary. evaluateExpression sends a ternary's condition to evaluateCondition;
 * otherwise it runs a two-stack operator-precedence pass that recurses into each parenthesized
 * group and function argument. evaluateCondition splits on top-level || and then &&, strips ! and
 * enclosing parentheses, finds one comparison and evaluates each side with evaluateExpression.
 * Identifiers are accepted only as function or constant names, so variables must already be
 * numbers. normalizeExpression is a separate static pass that rewrites variables to 1.
 */
package app.expr;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Each instance holds only its function registry; the static helpers build a fresh instance with
 * the built-in registry on every call.
 */
public class ExpressionEvaluator
{
    /**
     * Parse mode for expression normalization.
     * MATH: Symbols like +, -, *, / are kept as-is; standalone identifiers become 1.
     * CONDITION: Comparison and logical symbols (==, !=, <, >, ||, &&, !) are kept as well.
     */
    public enum ParseMode
    { 
        MATH, 
        CONDITION 
    }
    
    /**
     * Holds one comparison split from a condition: the raw text left and right of the operator,
     * each later evaluated with evaluateExpression, and the operator text such as "<=" or "=".
     */
    private static class Comparison
    {
        String left;
        String right;
        String operator;
        
        Comparison( String left, String right, String op )
        {
            this.left = left;
            this.right = right;
            this.operator = op;
        }
    }
    
    /**
     * Consulted for every identifier followed by '('; names are lowercased before lookup, so sqrt
     * and SQRT resolve alike.
     */
    private final FunctionRegistry functions;
    
    /**
     * Evaluates one comparison operator; a lone "=" is treated the same as "==", and any other
     * operator text throws IllegalArgumentException.
     */
    private boolean compare( float a, float b, String op )
    {
        switch ( op )
        {
            case "=":
            case "==":
            {
                // When both values are whole numbers within int range, equality is decided on
                // their int casts, e.g. 3.0 and 3.0 give ai == bi == 3; otherwise the floats are
                // compared directly.
                int ai = (int) a, bi = (int) b;
                return a == ai && b == bi ? ai == bi : a == b;
            }
            case "!=":
                return a != b;
            case "<":
                return a < b;
            case ">":
                return a > b;
            case "<=":
                return a <= b;
            case ">=":
                return a >= b;
            default:
                throw new IllegalArgumentException( "Unknown comparison operator: " + op );
        }
    }
    
    /** Applies {@code op} with {@code a} as the left operand and {@code b} as the right one. */
    private float applyOperator( char op, float b, float a )
    {
        // Division and modulo check the right operand for exact zero and throw ArithmeticException
        // instead of returning an infinity or NaN; ^ goes through Math.pow in double and is
        // narrowed back to float.
        switch ( op )
        {
            case '+': return a + b;
            case '-': return a - b;
            case '*': return a * b;
            case '/':
                if ( b == 0 )
                    throw new ArithmeticException( "Division by zero" );
                return a / b;
            case '^': return (float) Math.pow( a, b );
            case '%':
                if ( b == 0 )
                    throw new ArithmeticException( "Modulo by zero" );
                return a % b;
            default:
                throw new IllegalArgumentException( "Unknown operator: " + op );
        }
    }
    
    /**
     * Uses a new evaluator with the built-in registry on each call, so functions registered on
     * another instance are not visible here.
     */
    public static float evaluate( final String expr )
    {
        return new ExpressionEvaluator().evaluateExpression( expr );
    }
    
    /**
     * Like evaluate, this builds a fresh evaluator with only the built-in functions for each
     * condition.
     */
    public static boolean checkCondition( final String condition )
    {
        return new ExpressionEvaluator().evaluateCondition( condition );
    }
    
    public ExpressionEvaluator()
    {
        this( FunctionRegistry.create() );
    }

    public ExpressionEvaluator( final FunctionRegistry functions )
    {
        this.functions = functions;
    }

    /**
     * Returns the first comparison outside any parentheses, or null when none exists. All
     * two-character operators are searched in a first pass, so "a<=b" yields "<=" instead of
     * matching "<" and leaving "=b" on the right. Example: "(x<1)>=2" skips the nested "<" and
     * splits into "(x<1)", ">=", "2".
     */
    private Comparison findComparison(String expr)
    {
        // Try to find two-character operators first
        int level = 0;
        // Stops one short of the end because each step reads a two-character window.
        for (int i = 0; i < expr.length() - 1; i++)
        {
            char c = expr.charAt(i);
            if (c == '(')
                level++;
            else if (c == ')')
                level--;
            else if (level == 0)
            {
                String twoChar = expr.substring(i, i + 2);
                if (twoChar.equals("==") || twoChar.equals("!=") || twoChar.equals("<=") || twoChar.equals(">="))
                {
                    return new Comparison(expr.substring(0, i), expr.substring(i + 2), twoChar);
                }
            }
        }
        // Then single-character operators
        level = 0;
        // A lone '!' is not a comparison here; "!=" was already taken by the first pass.
        for (int i = 0; i < expr.length(); i++)
        {
            char c = expr.charAt(i);
            if (c == '(')
                level++;
            else if (c == ')')
                level--;
            else if (level == 0 && (c == '<' || c == '>' || c == '='))
            {
                return new Comparison(expr.substring(0, i), expr.substring(i + 1), String.valueOf(c));
            }
        }
        return null;
    }

    /**
     * Finds the first top-level index of a two-character operator such as "||", allowing
     * whitespace between its two characters, and returns the index of its first character or -1.
     * Example: "a>1||b<2" returns 3; a "||" inside parentheses is skipped because level is then
     * above 0.
     */
    private int indexOfOperator(String expr, String op)
    {
        char c = op.charAt(0);
        char one = op.charAt(1);
        int level = 0;
        for (int i = 0; i < expr.length(); i++)
        {
            char ch = expr.charAt(i);
            if (ch == '(')
                level++;
            else if (ch == ')')
                level--;
            else if (level == 0 && ch == c)
            {
                int j = i + 1;
                while (j < expr.length() && Character.isWhitespace(expr.charAt(j)))
                    j++;
                if (j < expr.length() && expr.charAt(j) == one)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Finds the first occurrence of target outside any parentheses, or -1.
     */
    private static int indexOfTopLevel(String expr, char target)
    {
        return indexOfTopLevelFrom(expr, target, 0);
    }

    /** Same as {@link #indexOfTopLevel} but starts searching at {@code fromIndex} instead of 0. */
    private static int indexOfTopLevelFrom(String expr, char target, int fromIndex)
    {
        int level = 0;
        for (int i = fromIndex; i < expr.length(); i++)
        {
            char ch = expr.charAt(i);
            if (ch == '(')
                level++;
            else if (ch == ')')
                level--;
            else if (level == 0 && ch == target)
                return i;
        }
        return -1;
    }

    private boolean isOperator(char c)
    {
        // These are the six binary operators; '-' also serves as a sign when evaluateExpression
        // sees it at the start, after another operator or after '('.
        return c == '+' || c == '-' || c == '*' || c == '/' || c == '^' || c == '%';
    }

    /**
     * A higher number binds tighter; -1 is returned for anything else, though callers pass only
     * characters accepted by isOperator.
     */
    private int precedence(char op)
    {
        switch (op)
        {
        case '+':
        case '-':
            return 1;
        case '*':
        case '/':
        case '%':
            return 2;
        case '^':
            return 3;
        default:
            return -1;
        }
    }

    /**
     * MATH mode: function names (identifiers followed by '(') keep their names;
     *            standalone identifiers become 1. Spaces are stripped.
     *            Numbers and symbols +,-,*,/ are kept as-is.
     * CONDITION mode: same as above, but comparison symbols (==,!=,<,>) are also kept.
     * Example MATH:     "score + 5"  -> "1+5"
     * Example CONDITION: score == 5  -> 1==5
     */
    public static String normalizeExpression(String expression, ParseMode mode)
    {
        // This whitespace-free copy is used only to locate a top-level ternary; the main loop
        // below walks the original string and skips whitespace itself.
        String clean = expression.replaceAll("\\s+", "");
        
        // Check for Ternary operator
        int qIndex = indexOfTopLevel(clean, '?');
        if (qIndex != -1)
        {
            // The ':' must come after the '?', so "a>1?2:3" splits into condition "a>1", true "2"
            // and false "3"; a '?' with no later top-level ':' falls through to ordinary scanning
            // and is copied as-is.
            int cIndex = indexOfTopLevelFrom(clean, ':', qIndex + 1);
             if (cIndex != -1)
             {
                 // Ternary detected!
                 String cond = clean.substring(0, qIndex);
                 String tVal = clean.substring(qIndex + 1, cIndex);
                 String fVal = clean.substring(cIndex + 1);
                 
                 // Normalize all parts separately
                 String nCond = normalizeExpression(cond, ParseMode.CONDITION);
                 String nT = normalizeExpression(tVal, ParseMode.MATH);
                 String nF = normalizeExpression(fVal, ParseMode.MATH);
                 
                 return nCond + "?" + nT + ":" + nF;
             }
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < expression.length())
        {
            char c = expression.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
                continue;
            }
            // Check for multi-char comparison operators (only in CONDITION mode)
            if (mode == ParseMode.CONDITION)
            {
                // Two-character operators, including || and &&, are consumed as a unit before
                // single characters are examined.
                if (i < expression.length() - 1)
                {
                    String twoChar = expression.substring(i, i + 2);
                    if (twoChar.equals("==") || twoChar.equals("!=") || twoChar.equals("<=") || twoChar.equals(">=") ||
                    twoChar.equals("||") || twoChar.equals("&&"))
                    {
                        sb.append(twoChar);
                        i += 2;
                        continue;
                    }
                }
                // Single-char comparison (kept in CONDITION mode)
                if (c == '<' || c == '>' || c == '=' || c == '!')
                {
                    // Outside CONDITION mode these characters are not dropped: they reach the
                    // final branch and are copied unchanged.
                    sb.append(c);
                    i++;
                    continue;
                }
            }
            // Identifiers start with a letter or underscore and continue with letters, digits or
            // underscores, so "log10" is read as one name.
            if (Character.isLetter(c) || c == '_')
            {
                int start = i;
                i++; // consume first char
                while (i < expression.length() )
                {
                    char cc = expression.charAt( i );
                    if (Character.isLetterOrDigit(cc) || cc == '_')
                        i++;
                    else
                        break;
                }
                String identifier = expression.substring(start, i);
                
                // HANDLE SYS VARIABLES (hyphens allowed starting with sys-)
                if ("sys".equals(identifier) && i < expression.length() && expression.charAt(i) == '-')
                {
                    // Only the exact identifier "sys" followed by '-' switches to dash-names,
                    // which take letters, digits, '_' and '-'. So "sys-player-hp+2" reads
                    // "sys-player-hp" and becomes "1+2" rather than "1-1-1+2".
                    StringBuilder sysBuilder = new StringBuilder("sys");
                    while (i < expression.length() )
                    {
                        char cc = expression.charAt( i );
                        if (Character.isLetterOrDigit(cc) || cc == '_' || cc == '-')
                            sysBuilder.append(cc);
                        else
                            break;
                        i++;
                    }
                    identifier = sysBuilder.toString();
                }

                // Check if this is a function call (next non-whitespace char is '(')
                int k = i;
                // Whitespace between a name and '(' is allowed, so "max (a,b)" still counts as a
                // call: it keeps "max", and its arguments become 1, giving "max(1,1)".
                while (k < expression.length() && Character.isWhitespace(expression.charAt(k)))
                    k++;
                if (k < expression.length() && expression.charAt(k) == '(')
                {
                    // Function call: keep the name as-is
                    sb.append(identifier);
                }
                else
                {
                    // All other identifiers (standalone vars, system vars) -> 1
                    sb.append("1");
                }
                // i already points after the identifier
            }
            else
            {
                // Keep other characters (operators, parentheses, digits, etc.)
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /** Advances past optional whitespace and one instance of {@code op} char, returns new position. */
    private int skipOperatorChar(String expr, int pos, char op)
    {
        int j = pos + 1;
        while (j < expr.length() && Character.isWhitespace(expr.charAt(j)))
            j++;
        // With pos at the first '|' of "a||b" (pos 1), this returns 3, the start of the right
        // operand; if the second character is absent, it returns the position after any
        // whitespace.
        return (j < expr.length() && expr.charAt(j) == op) ? j + 1 : j;
    }

    /**
     * Splits a function's argument text on commas that are not inside parentheses and trims each
     * part. Example: "max(1,2),3" gives ["max(1,2)", "3"]; empty text gives one empty part, which
     * the later evaluateExpression call rejects.
     */
    private String[] splitArguments(String argsStr)
    {
        StringBuilder current = new StringBuilder();
        List<String> parts = new ArrayList<>();
        char[] chars = argsStr.toCharArray();
        int depth = 0;
        for (char c : chars)
        {
            if (c == ',' && depth == 0)
            {
                parts.add(current.toString().trim());
                current = new StringBuilder();
            }
            else
            {
                if (c == '(')
                    depth++;
                else if (c == ')')
                    depth--;
                current.append(c);
            }
        }
        parts.add(current.toString().trim());
        return parts.toArray(new String[0]);
    }

    /**
     * Returns the truth of a condition built from comparisons, ||, &&, ! and parentheses; a bare
     * value with no comparison, such as "1", throws IllegalArgumentException.
     */
    public boolean evaluateCondition( final String expression )
    {
        if (expression == null || expression.isEmpty())
            throw new IllegalArgumentException("Condition expression cannot be null or empty");
        String cleanExpression = expression.replaceAll("\\s+", "");

        // || (lower precedence than &&)
        int orIdx = indexOfOperator(cleanExpression, "||");
        if (orIdx != -1)
        {
            String left = cleanExpression.substring(0, orIdx);
            String right = cleanExpression.substring(skipOperatorChar(cleanExpression, orIdx, '|'));
            return evaluateCondition(left) || evaluateCondition(right);
        }

        // && (higher precedence than ||)
        int andIdx = indexOfOperator(cleanExpression, "&&");
        if (andIdx != -1)
        {
            String left = cleanExpression.substring(0, andIdx);
            String right = cleanExpression.substring(skipOperatorChar(cleanExpression, andIdx, '&'));
            return evaluateCondition(left) && evaluateCondition(right);
        }

        // NOT
        if (cleanExpression.startsWith("!"))
        {
            // Only one outer pair of parentheses is removed after '!': "!(a>1)" evaluates "a>1"
            // and negates the result. Text with a comparison outside parentheses, such as
            // "!(a)>(b)", keeps its parentheses, since they do not enclose the whole text.
            String inner = cleanExpression.substring(1).trim();
            if (inner.startsWith("(") && inner.endsWith(")") && findComparison(inner) == null)
                inner = inner.substring(1, inner.length() - 1);
            return !evaluateCondition(inner);
        }

        // Parentheses
        if (cleanExpression.startsWith("(") && cleanExpression.endsWith(")"))
        {
            // Checks that the opening '(' is closed only by the final character. Example: "(a>1)"
            // never returns to level 0 before its last index, so its contents are evaluated;
            // "(a)>(b)" reaches level 0 at index 2 and is left for the comparison step.
            int level = 0;
            boolean wholeGroup = true;
            for (int i = 0; i < cleanExpression.length() - 1; i++)
            {
                if (cleanExpression.charAt(i) == '(')
                    level++;
                else if (cleanExpression.charAt(i) == ')')
                    level--;
                if (level == 0 && i < cleanExpression.length() - 1)
                {
                    wholeGroup = false;
                    break;
                }
            }
            if (wholeGroup)
            {
                String inner = cleanExpression.substring(1, cleanExpression.length() - 1);
                return evaluateCondition(inner);
            }
        }

        // Comparison
        Comparison comp = findComparison(cleanExpression);
        if (comp == null)
            throw new IllegalArgumentException("No comparison operator found in: " + cleanExpression);

        // Both sides go through evaluateExpression, so each may be arithmetic or a function call
        // but not a bare variable name.
        float leftVal = evaluateExpression(comp.left);
        float rightVal = evaluateExpression(comp.right);
        return compare(leftVal, rightVal, comp.operator);
    }

    /**
     * Evaluates a math expression using a single-pass stack-based algorithm.
     * Operator precedence: ^ > {@code * / %} > {@code + -}. Handles unary minus, functions, and parentheses.
     */
    public float evaluateExpression(String expression)
    {
        if (expression == null || expression.isEmpty())
            throw new IllegalArgumentException("Expression cannot be null or empty");

        // Stripping whitespace first means "1 2" is read as the number 12.
        String expr = expression.replaceAll("\\s+", "");

        // Check for Ternary operator at the top level
        int qIndex = indexOfTopLevel(expr, '?');
        if (qIndex != -1)
        {
            int cIndex = indexOfTopLevelFrom(expr, ':', qIndex + 1);
             if (cIndex == -1)
                 throw new IllegalArgumentException("Ternary operator missing ':' in: " + expr);

            String condStr = expr.substring(0, qIndex);
            String trueStr = expr.substring(qIndex + 1, cIndex);
            String falseStr = expr.substring(cIndex + 1);
            
            if (condStr.isEmpty())
                throw new IllegalArgumentException("Ternary operator missing condition");
            if (trueStr.isEmpty())
                throw new IllegalArgumentException("Ternary operator missing true branch");
            if (falseStr.isEmpty())
                throw new IllegalArgumentException("Ternary operator missing false branch");

            // The condition must contain a comparison because evaluateCondition throws otherwise;
            // only the chosen branch is evaluated.
            boolean cond = evaluateCondition(condStr);
            if (cond)
                return evaluateExpression(trueStr);
            else
                return evaluateExpression(falseStr);
        }

        // values holds operands and operators holds pending binary operators; an operator is
        // pushed only after every stacked operator that binds at least as tightly has been
        // applied.
        Stack<Float> values = new Stack<>();
        Stack<Character> operators = new Stack<>();

        int i = 0;
        while (i < expr.length())
        {
            char c = expr.charAt(i);

            // Check for function calls
            if (Character.isLetter(c))
            {
                // A name must start with a letter, after which letters, digits and '_' are taken.
                // Any name not followed by '(' throws, so constants need parentheses too, e.g.
                // "pi()".
                StringBuilder funcName = new StringBuilder();
                while (i < expr.length() && (Character.isLetterOrDigit(expr.charAt(i)) || expr.charAt(i) == '_'))
                    funcName.append(expr.charAt(i++));

                if (i < expr.length() && expr.charAt(i) == '(')
                {
                    i++; // Skip '('
                    int level = 1;
                    int start = i;
                    // Depth counting finds the matching ')'; i ends one past it, so innerExpr
                    // excludes both parentheses.
                    while (i < expr.length() && level > 0)
                    {
                        if (expr.charAt(i) == '(')
                            level++;
                        else if (expr.charAt(i) == ')')
                            level--;
                        i++;
                    }
                    if (level != 0)
                        throw new IllegalArgumentException("Mismatched parentheses in function call");

                    String innerExpr = expr.substring(start, i - 1);
                    // Lowercased here and again inside the registry, so "PI()" and "pi()" name the
                    // same constant.
                    String funcKey = funcName.toString().toLowerCase();

                    if (!functions.hasFunction(funcKey))
                        throw new IllegalArgumentException("Unknown function: " + funcKey);

                    // Category order decides the meaning: constants ignore the text between the
                    // parentheses, three- and two-argument functions split it on top-level commas,
                    // and anything else is treated as one-argument and evaluates the whole text.
                    if (functions.isConstant(funcKey))
                    {
                        float arg = functions.getConstant(funcKey);
                        values.push( arg );
                    }
                    else if (functions.isTernary(funcKey))
                    {
                        String[] args = splitArguments(innerExpr);
                        if (args.length != 3)
                            throw new IllegalArgumentException("Function " + funcKey + " requires exactly 3 arguments");

                        float arg0 = evaluateExpression(args[0]);
                        float arg1 = evaluateExpression(args[1]);
                        float arg2 = evaluateExpression(args[2]);

                        // Registry functions work in double; the result is narrowed to float.
                        values.push((float)functions.applyTernary(funcKey, arg0, arg1, arg2));
                    }
                    else if (functions.isBinary(funcKey))
                    {
                        String[] args = splitArguments(innerExpr);
                        if (args.length != 2)
                            throw new IllegalArgumentException("Function " + funcKey + " requires exactly 2 arguments");

                        float arg0 = evaluateExpression(args[0]);
                        float arg1 = evaluateExpression(args[1]);

                        values.push((float)functions.applyBinary(funcKey, arg0, arg1));
                    }
                    else
                    {
                        float arg = evaluateExpression(innerExpr);
                        values.push((float)functions.applyUnary(funcKey, arg));
                    }
                    // After the while loop, i already points to the character AFTER ')'.
                    continue;
                }
                else
                    throw new IllegalArgumentException("Unknown identifier or missing parentheses: " + funcName);
            }

            // Handle numbers (including unary minus at start, after '(' or after operator)
            if (Character.isDigit(c) || c == '.' || (c == '-' && (i == 0 || isOperator(expr.charAt(i - 1)) || expr.charAt(i - 1) == '(')))
            {
                // A '-' counts as a sign at the very start, directly after an operator or after
                // '('; e.g. in "2*-3" it yields the literal -3. Only digits and '.' are gathered
                // after it, so a sign must be followed by one of them; "-(1)" throws Invalid
                // number format.
                StringBuilder numStr = new StringBuilder();
                if (c == '-')
                {
                    numStr.append(c);
                    i++;
                    if (i >= expr.length() )
                        throw new IllegalArgumentException("Invalid expression");
                    c = expr.charAt(i);
                }
                while (i < expr.length() && (Character.isDigit(expr.charAt(i)) || expr.charAt(i) == '.'))
                    numStr.append(expr.charAt(i++));
                // Steps back onto the last digit because the shared i++ at the loop's end moves
                // past it.
                i--;

                try
                {
                    // Float.parseFloat rejects malformed text such as "1.2.3" or a lone ".", which
                    // is reported as IllegalArgumentException.
                    values.push(Float.parseFloat(numStr.toString()));
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalArgumentException("Invalid number format: " + numStr.toString());
                }
            }
            // Handle opening parenthesis
            else if (c == '(')
            {
                i++; // Skip '('
                int level = 1;
                int start = i;
                while (i < expr.length()  && level > 0)
                {
                    if (expr.charAt(i) == '(')
                        level++;
                    else if (expr.charAt(i) == ')')
                        level--;
                    i++;
                }
                if (level != 0)
                    throw new IllegalArgumentException("Mismatched parentheses");
                // Each parenthesized group is evaluated recursively and enters the stack as one
                // value.
                values.push(evaluateExpression(expr.substring(start, i - 1)));
                // Back onto ')' so that the loop's final i++ lands after it.
                i--;
            }
            // Handle closing parenthesis
            else if (c == ')')
                throw new IllegalArgumentException("Mismatched parentheses");

            // Handle operators
            else if (isOperator(c))
            {
                // Pop operators with higher or equal precedence, except for right-associative ^
                while (!operators.isEmpty()
                    && (precedence(c) < precedence(operators.peek())
                        || (precedence(c) == precedence(operators.peek()) && operators.peek() != '^')))
                {
                    // Fewer than two values, as in "*2", means an operator lacks an operand.
                    if (values.size() < 2)
                        throw new IllegalArgumentException("Invalid expression: insufficient operands");
                    // Pops while the stacked operator binds tighter, or binds equally and is not
                    // '^'. So "8-3-2" applies 8-3 before pushing the second '-', giving 3, while
                    // "2^3^2" keeps both '^' stacked and gives 2^9 = 512.
                    char op = operators.pop();
                    // The right operand is on top, so it is popped first and passed as b.
                    float b = values.pop();
                    float a = values.pop();
                    values.push(applyOperator(op, b, a));
                }
                operators.push(c);
            }
            else
                throw new IllegalArgumentException("Unknown character in expression: " + c);
            i++;
        }

        // Process remaining operators
        while (!operators.isEmpty())
        {
            // Leftover operators are applied from the top of the stack down; in "1+2*3" the * is
            // applied before the +, giving 7.
            if (values.size() < 2)
                throw new IllegalArgumentException("Invalid expression: insufficient operands");
            char op = operators.pop();
            float b = values.pop();
            float a = values.pop();
            values.push(applyOperator(op, b, a));
        }

        if (values.isEmpty())
            throw new IllegalArgumentException("Empty expression result");
        // More than one value means two operands had no operator between them, e.g. "(1)(2)".
        if (values.size() > 1)
            throw new IllegalArgumentException("Invalid expression: too many operands");
        return values.pop();
    }
}
