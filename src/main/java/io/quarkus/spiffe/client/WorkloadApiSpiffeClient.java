/*
 * Fetches the workload's identity from the SPIFFE Workload API and maps it to this module's
 * certificate-document and JWT types. Each public call goes through fetch, which defers the
 * request into a Uni, so nothing is contacted until subscription. Each subscription opens a fresh
 * client and closes it after one request. X.509 results carry both the parsed objects and PEM text
 * from the pem helpers.
 */
package io.quarkus.spiffe.client;

import io.quarkus.spiffe.svid.jwt.WorkloadJsonWebToken;
import io.quarkus.spiffe.svid.x509.*;
import io.smallrye.common.annotation.Experimental;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.unchecked.*;
import io.spiffe.workloadapi.*;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.*;

@Experimental("This API is currently experimental and might get changed")
public class WorkloadApiSpiffeClient implements SpiffeClient {
    private final String defaultAudience;

    public WorkloadApiSpiffeClient(String defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public Uni<WorkloadCertificateDocument> getWorkloadCertificate() {
        return fetch(client -> {
            // Only the default SVID is used, and its trust domain selects which bundle becomes the
            // trust anchors.
            var context = client.fetchX509Context();
            var svid = context.getDefaultSvid();
            var id = svid.getSpiffeId();
            var authorities = List.copyOf(
                    context.getX509BundleSet().getBundleForTrustDomain(id.getTrustDomain()).getX509Authorities());
            return new CertificateDocument(id.toString(),
                    new CertificateChain(svid.getChain(), svid.getPrivateKey(), pem(svid.getChain()),
                            pem("PRIVATE KEY", svid.getPrivateKey().getEncoded())),
                    new TrustBundle(authorities, pem(authorities)));
        });
    }

    public Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken() {
        return getWorkloadJsonWebToken(defaultAudience);
    }

    public Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken(String audience) {
        return getWorkloadJsonWebToken(Collections.singleton(audience));
    }

    public Uni<WorkloadJsonWebToken> getWorkloadJsonWebToken(Set<String> audience) {
        return fetch(client -> {
            // The copy lets the first element be removed as the required audience, with the rest
            // passed as extras. One audience gives an empty extras array. An empty set makes
            // remove(0) throw, so the Uni fails. Which element counts as first follows the set's
            // iteration order.
            var audiences = new ArrayList<>(audience);
            var svid = client.fetchJwtSvid(audiences.remove(0), audiences.toArray(new String[0]));
            return new JsonWebToken(svid.getToken(), (String) svid.getClaims().get("iss"),
                    svid.getSpiffeId().toString(), svid.getAudience(), svid.getExpiry().toInstant());
        });
    }

    private static <T> Uni<T> fetch(UncheckedFunction<WorkloadApiClient, T> request) {
        // The supplier runs only on subscription. Unchecked turns checked client exceptions into
        // unchecked ones, and try-with-resources closes the client even if the request throws.
        return Uni.createFrom().item(Unchecked.supplier(() -> {
            try (var client = DefaultWorkloadApiClient.newClient()) {
                return request.apply(client);
            }
        }));
    }

    private static List<String> pem(List<X509Certificate> certificates) {
        return certificates.stream().map(Unchecked.function(c -> pem("CERTIFICATE", c.getEncoded()))).toList();
    }

    private static String pem(String type, byte[] der) {
        // The MIME encoder wraps lines at 64 characters but adds no trailing separator, hence the
        // explicit newline before END. A 100-byte DER gives 136 characters, split into lines of
        // 64, 64 and 8.
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    record CertificateDocument(String subject, WorkloadCertificateChain certificateChain,
            WorkloadTrustBundle trustBundle) implements WorkloadCertificateDocument {}

    record CertificateChain(List<X509Certificate> chain, PrivateKey privateKey, List<String> chainPem,
            String privateKeyPem) implements WorkloadCertificateChain {}

    record TrustBundle(List<X509Certificate> certificates, List<String> certificatesPem)
            implements WorkloadTrustBundle {}

    record JsonWebToken(String token, String issuer, String subject, Set<String> audience, Instant expiry)
            implements WorkloadJsonWebToken {}
}
