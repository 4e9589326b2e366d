/*
 * Holds three shared instances built once at class initialization, each pairing a fixed int key
 * with a content constant.
 */
package app.clean.task;

public abstract class ComposableCache {
    public static final a0.a_2 promptLambda = new a0.a_2(-2072890272, TextButtonContent.POSITIVE_BUTTON, false);
    public static final a0.a_2 plainLambda = new a0.a_2(1792418718, TextButtonContent.NEGATIVE_BUTTON, false);
    public static final a0.a_2 styledLambda = new a0.a_2(-440928184, PasswordPromptContent.PASSWORD_PROMPT, false);
}
