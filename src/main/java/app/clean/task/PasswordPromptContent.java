package app.clean.task;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared composable bodies picked by kind. Kind 0 shows a fixed prompt text, kind 1 draws nothing,
 * and any other kind shows a styled string resource. Only the three constants below are created;
 * the composable caches reuse them.
 */
public final class PasswordPromptContent implements Function2 {
    public static final PasswordPromptContent PASSWORD_PROMPT = new PasswordPromptContent(0);
    public static final PasswordPromptContent COMPOSE_PLAIN = new PasswordPromptContent(1);
    public static final PasswordPromptContent COMPOSE_STYLED = new PasswordPromptContent(2);

    public final int kind;

    public PasswordPromptContent(int n2) {
        this.kind = n2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ComposerImpl composerImpl;
                // Skip when nothing changed and the composer may skip this group.
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The prompt is a literal string, not a resource, so it reads the same in
                    // every locale.
                    P.I0_2.b("Pls Input your Pwd", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                // Even when the group is not skipped, this body emits nothing. Only the skip
                // bookkeeping runs.
                if ((((Number) p1).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                ComposerImpl composerImpl;
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    P.I0_2.b(a.a_2.y(composer, 2131689920), null, l0.O_2.d(4288522685L), com.facebook.appevents.m_2.s(14),
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
