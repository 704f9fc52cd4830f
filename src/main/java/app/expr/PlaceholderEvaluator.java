package app.expr;

import app.entity2.ExpressionEvaluator;
import app.entity2.VariableStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns variable references in expression text into numbers and writes evaluated results into a
 * ModifierSource.
 */
public class PlaceholderEvaluator
{
    /** Matches system-var dash-names (sys-...) OR plain identifiers.
     *  Regex alternation is leftmost: "sys-" arm is tried first so "sys-time"
     *  is matched as a whole dash-name rather than as "sys" + "-time". */
    private static final Pattern IDENTIFIER_PATTERN = Pattern.compile( "(sys-[a-zA-Z0-9_-]*)|([a-zA-Z_][a-zA-Z0-9_]*)" );

    private final String expression;
    private final ModifierSource target;
    private final float defaultValue;

    public PlaceholderEvaluator( final String expression, final ModifierSource target, final float defaultValue )
    {
        this.expression   = expression;
        this.target       = target;
        this.defaultValue = defaultValue;
    }

    /**
     * Lookup order is the local store first, then the global VariableStore, so a local shadows a
     * global with the same name. Null, empty or unknown names yield the fallback.
     */
    private static float resolveIdentifier( final EvalContext context, String name, float fallback )
    {
        if ( name == null || name.isEmpty() )
            return fallback;

        if ( context.getVariables().containsLocal( name ) )
            return context.getVariables().getLocalFloat( name );

        if ( VariableStore.containsGlobal( name ) )
            return VariableStore.getFloat( name );

        return fallback;
    }

    /** Replaces {@code DELTA_TIME} and {@code TOTAL_TIME} literals. */
    public static String substituteTimeVars( final EvalContext context, String text, final float deltaTime )
    {
        // This is plain substring replacement, so the tokens are also replaced inside longer names
        // such as "MY_DELTA_TIME". DELTA_TIME is replaced first.
        return text.replace( "DELTA_TIME", String.valueOf( deltaTime ) )
                   .replace( "TOTAL_TIME", String.valueOf( context.getTotalTime() ) );
    }

    /**
     * Replaces every bare identifier (variable reference) in {@code text} with its numeric
     * value, while leaving function-call identifiers (name immediately followed by '(')
     * untouched so evaluateExpression can handle them natively via its registry lookup.
     */
    public static String substituteIdentifiers( final EvalContext context, String text, final float deltaTime )
    {
        final Matcher matcher = IDENTIFIER_PATTERN.matcher( text );

        final StringBuffer buffer = new StringBuffer();
        
        while ( matcher.find() )
        {
            final String match = matcher.group();
            final int endPos = matcher.end();
            
            // Only a '(' directly after the name marks a call. In "sin (x)", "sin" is treated as a
            // variable.
            if ( endPos < text.length() && text.charAt( endPos ) == '(' )
            {
                // Function call — leave intact for evaluateExpression
                matcher.appendReplacement( buffer, Matcher.quoteReplacement( match ) );
                continue;
            }

            final float val = resolveIdentifier( context, match, deltaTime );
            // Float.toString output never contains '$' or '\', so it needs no quoteReplacement. A
            // negative value inserts a leading '-', as in "-2.5".
            matcher.appendReplacement( buffer, String.valueOf( val ) );
        }

        matcher.appendTail( buffer );
        return buffer.toString();
    }

    /** Evaluates the expression and stores the result in the target ModifierSource. */
    public void evaluateAndStore( final EvalContext context, final float deltaTime )
    {
        final float result = ExpressionEvaluator.evaluateExpression( context.getVariables(), expression, deltaTime, context.getTotalTime(), defaultValue );
        // Each call re-evaluates the whole expression and overwrites the target's value.
        target.setValue( result );
    }
}
