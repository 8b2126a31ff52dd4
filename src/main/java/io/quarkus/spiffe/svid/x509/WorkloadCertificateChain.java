/*
 * Exposes a workload's certificate chain and private key in two forms: as Java security objects
 * and as PEM text.
 */
package io.quarkus.spiffe.svid.x509;

import io.smallrye.common.annotation.Experimental;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

@Experimental("This API is currently experimental and might get changed")
public interface WorkloadCertificateChain {
    List<X509Certificate> chain();

    PrivateKey privateKey();

    List<String> chainPem();

    String privateKeyPem();
}
