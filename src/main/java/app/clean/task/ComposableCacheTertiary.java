/*
 * Holds one shared instance, built once when the class loads.
 */
package app.clean.task;

public abstract class ComposableCacheTertiary {
    public static final a0.a_2 lambda = new a0.a_2(65593748, PasswordPromptContent.COMPOSE_STYLED, false);
}
