/*
 * Robolectric tests for SignInStorage, the scoped and constant providers, and the once-only
 * sequence helper. The tests reach into public fields and statics to reset or inspect state
 * directly.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.ConstantProvider;
import provider.ScopedProvider;

import sequences.SequenceCollections;
import sequences.SequenceHelpers;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    @Test
    public void signInStorageReadsDefaultAccount() {
        // Cleared so that getInstance builds storage over this test's application.
        SignInStorage.instance = null;
        SignInStorage storage = SignInStorage.getInstance(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = storage.prefs;
        // Without a stored default account id, the result is null.
        assertNull(storage.getDefaultSignInAccount());

        // The default id 7 points at the key googleSignInAccount:7, whose JSON is parsed into the
        // account.
        prefs.edit().putString("defaultGoogleSignInAccount", "7")
                .putString("googleSignInAccount:7", "{\"id\":\"7\",\"email\":\"a@example.org\"}").commit();
        GoogleSignInAccount account = storage.getDefaultSignInAccount();
        assertEquals("a@example.org", account.email);

        // JSON that cannot be parsed gives null rather than an exception.
        prefs.edit().putString("googleSignInAccount:7", "not json").commit();
        assertNull(storage.getDefaultSignInAccount());
    }

    @Test
    public void scopedProviderComputesOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The factory counts its calls, and the wrapper must cache its first result.
        Provider<Object> scoped = ScopedProvider.wrap(() -> new Object[] {calls.incrementAndGet()});
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());
        // Wrapping an already scoped provider returns it unchanged, so caching is not layered.
        assertSame(scoped, ScopedProvider.wrap(scoped));
        assertEquals("v", new ConstantProvider<>("v").get());
    }

    @Test
    public void scopedProviderRefusesReentryWithAnotherInstance() {
        AtomicInteger calls = new AtomicInteger();
        ScopedProvider<Object>[] self = new ScopedProvider[1];
        // Trace: the outer get runs the factory (call 0), which calls get again. The inner run
        // (call 1) returns one object, and the outer run then returns a different one, so get
        // throws IllegalStateException.
        self[0] = new ScopedProvider<>(() -> {
            if (calls.getAndIncrement() == 0) {
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, self[0]::get);
    }

    @Test
    public void sequenceIsListedOnceOnly() {
        Sequence sequence = SequenceHelpers.constrainOnce(Arrays.asList("a", "b").iterator());
        assertEquals(Arrays.asList("a", "b"), SequenceCollections.toList(sequence));
        // A second iterator() call throws, since the underlying iterator can be walked only once.
        assertThrows(IllegalStateException.class, sequence::iterator);
        // An empty iterator lists as Kotlin's shared empty list instance, as assertSame checks.
        assertSame(CollectionsKt.emptyList(), SequenceCollections.toList(SequenceHelpers.constrainOnce(Collections.emptyIterator())));
    }
}
