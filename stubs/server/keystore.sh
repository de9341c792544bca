#!/bin/sh
# Makes the stand-in server's TLS key for the app's https:// hosts (stub-keystore.p12) and a trust
# store holding its certificate for the JVM that runs the app (stub-truststore.p12), in folder $1.
set -e
cd "$1"
rm -f stub-keystore.p12 stub-truststore.p12 stub.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext SAN=dns:www.invoice-host.example,dns:www.carrier-app.example,dns:www.logistics-app.example \
  -keystore stub-keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore stub-keystore.p12 -storepass changeit -file stub.cer
keytool -importcert -noprompt -alias stub -file stub.cer -keystore stub-truststore.p12 -storetype PKCS12 \
  -storepass changeit
