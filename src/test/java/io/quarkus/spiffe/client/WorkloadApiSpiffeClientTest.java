/*
 * Checks that client failures surface only when a returned Uni is awaited, never while it is being
 * built.
 */
package io.quarkus.spiffe.client;

import static org.junit.Assert.assertThrows;

import io.smallrye.mutiny.Uni;
import org.junit.Test;

import java.util.List;

public class WorkloadApiSpiffeClientTest {
    @Test
    public void failuresReachTheCallerOnlyThroughTheUni() {
        SpiffeClient client = new WorkloadApiSpiffeClient("audience");
        // Building both Unis here must not throw; only awaiting them runs a fetch.
        for (Uni<?> uni : List.of(client.getWorkloadCertificate(), client.getWorkloadJsonWebToken())) {
            assertThrows(RuntimeException.class, () -> uni.await().indefinitely());
        }
    }
}
