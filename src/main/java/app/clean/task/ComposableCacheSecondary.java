/*
 * Holds two shared instances, built once at class load, each pairing a fixed int key with content.
 */
package app.clean.task;

public abstract class ComposableCacheSecondary {
    public static final a0.a_2 promptLambda = new a0.a_2(-2035331271, TextButtonContent.LIST_EMPTY_HANDLER, false);
    public static final a0.a_2 plainLambda = new a0.a_2(-383489510, PasswordPromptContent.COMPOSE_PLAIN, false);
}
