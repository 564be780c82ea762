/*
 * Serves two unrelated jobs through untyped fields whose meaning depends on the constructor used.
 * The Uri, key and CryptoManager form writes vault records as XML, plain or AES-encrypted, to a
 * content Uri. The URL and HttpRequestFactory form adds request headers and parses settings
 * responses, logging through Logger.DEFAULT. Each method casts target, version and helper to its
 * own expected type, so it must be paired with the matching constructor.
 */
package app.crashreport;

import android.net.Uri;
import android.text.TextUtils;

import dk.velrimex.passvault.App;
import dk.velrimex.passvault.util.ExportException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.data.entries.DataCipher;
import app.security.CryptoManager;
import identity.InstallationId;
import kotlin.text.Charsets;
import logging.Logger;
import network.HttpRequest;
import network.HttpRequestFactory;
import network.HttpResponse;
import settings.AppInfo;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ReportExporter {
    /**
     * Holds the output Uri or the settings URL string, depending on the constructor.
     */
    public final Object target;
    public final Object version;
    /**
     * Holds the CryptoManager or the Logger; parseSettingsResponse casts it to Logger.
     */
    public final Object helper;

    public ReportExporter(Object target, Object version, Object helper) {
        this.target = target;
        this.version = version;
        this.helper = helper;
    }

    public ReportExporter(Uri file, String key, CryptoManager encryptionService) {
        Intrinsics.checkNotNullParameter(encryptionService, "encryptionService");
        this.target = file;
        this.version = key;
        this.helper = encryptionService;
    }

    /**
     * A null url throws IllegalArgumentException before version is assigned.
     */
    public ReportExporter(String url, HttpRequestFactory appBuildId) {
        this.helper = Logger.DEFAULT;
        this.target = url;
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.version = appBuildId;
    }

    /**
     * Sets fixed client headers plus device values from appData; a null device value leaves its
     * header out through addHeader. The same request is returned for chaining.
     */
    public HttpRequest addHeaders(HttpRequest request, AppInfo appData) {
        addHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", appData.googleAppId);
        addHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        addHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.2.10");
        addHeader(request, "Accept", "application/json");
        addHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", appData.deviceModel);
        addHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", appData.osBuildVersion);
        addHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", appData.osDisplayVersion);
        // appData.idProvider must be an InstallationId, or this cast throws.
        addHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((InstallationId) appData.idProvider).getId());
        return request;
    }

    /**
     * Only null is skipped; an empty string is still sent as a header.
     */
    public void addHeader(HttpRequest request, String key, String value) {
        if (value != null) {
            request.header(key, value);
        }
    }

    /**
     * Emits one system element per record. A null record, or one with a null name, still gets an
     * element, and its name attribute reads null because StringBuilder appends a null String as
     * that word.
     */
    public String toXml(DataCipher[] passwordRecords) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<passvault version=\"").append((String) version).append("\">\n");
        for (DataCipher password : passwordRecords) {
            String escapedName = null;
            if (password != null && password.getName() != null) {
                // Escape the characters that are not allowed in an attribute value
                escapedName = Pattern.compile("&").matcher(password.getName()).replaceAll("&amp;");
                // Ampersands are replaced first; replacing them later would re-escape the new
                // entities, turning < into &amp;lt; instead of &lt;.
                escapedName = Pattern.compile("'").matcher(escapedName).replaceAll("&apos;");
                escapedName = Pattern.compile("\"").matcher(escapedName).replaceAll("&quot;");
                escapedName = Pattern.compile("<").matcher(escapedName).replaceAll("&lt;");
                escapedName = Pattern.compile(">").matcher(escapedName).replaceAll("&gt;");
            }
            sb.append("  <system name=\"").append(escapedName).append("\">\n");
            if (password != null) {
                if (password.getUsername() != null) {
                    // CDATA cannot contain ]]>, so each one is split across two sections: a]]>b
                    // becomes a]]]]><![CDATA[>b, which a parser reads back as a]]>b.
                    sb.append("    <username>").append("<![CDATA[").append(Pattern.compile("]]>").matcher(password.getUsername()).replaceAll("]]]]><![CDATA[>")).append("]]>").append("</username>\n");
                }
                // Password, notes and URL use the same CDATA splitting; a null field produces no
                // element at all.
                if (password.getPassword() != null) {
                    sb.append("    <password>").append("<![CDATA[").append(Pattern.compile("]]>").matcher(password.getPassword()).replaceAll("]]]]><![CDATA[>")).append("]]>").append("</password>\n");
                }
                if (password.getNotes() != null) {
                    sb.append("    <note>").append("<![CDATA[").append(Pattern.compile("]]>").matcher(password.getNotes()).replaceAll("]]]]><![CDATA[>")).append("]]>").append("</note>\n");
                }
                if (password.getUrl() != null) {
                    sb.append("    <url>").append("<![CDATA[").append(Pattern.compile("]]>").matcher(password.getUrl()).replaceAll("]]]]><![CDATA[>")).append("]]>").append("</url>\n");
                }
            }
            sb.append("  </system>\n");
        }
        sb.append("</passvault>\n");
        return sb.toString();
    }

    /**
     * Query values for the settings request; instance is added only when non-empty, so a null or
     * empty instanceId leaves that key out.
     */
    public Map<String, String> buildReportParams(AppInfo appData) {
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", appData.buildVersion);
        hashMap.put("display_version", appData.displayVersion);
        hashMap.put("source", Integer.toString(appData.source));
        String instance = appData.instanceId;
        if (!TextUtils.isEmpty(instance)) {
            hashMap.put("instance", instance);
        }
        return hashMap;
    }

    /**
     * Only codes 200 through 203 count as success; any other code, 204 and redirects included,
     * logs an error and returns null. A body that does not parse as a JSON object is logged and
     * also yields null.
     */
    public JSONObject parseSettingsResponse(HttpResponse response) {
        int code = response.code;
        ((Logger) this.helper).verbose("Settings response code was: " + code);
        boolean successful = code == 200 || code == 201 || code == 202 || code == 203;
        String body = response.body;
        if (!successful) {
            ((Logger) this.helper).error("Settings request failed; (status: " + code + ") from " + ((String) this.target), null);
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            ((Logger) this.helper).warn("Failed to parse settings JSON from " + ((String) this.target), e);
            ((Logger) this.helper).warn("Settings response " + body, null);
            return null;
        }
    }

    /**
     * Any write failure is rethrown as ExportException carrying its message; if the caught
     * exception has no message, checkNotNull throws instead.
     */
    public void export(DataCipher[] passwordRecords) throws ExportException {
        String xmlString = toXml(passwordRecords);
        try {
            byte[] data = xmlString.getBytes(Charsets.UTF_8);
            writeBytes((Uri) this.target, data);
        } catch (Exception e) {
            String message = e.getMessage();
            Intrinsics.checkNotNull(message);
            throw new ExportException(message);
        }
    }

    /**
     * Encrypts the XML with AES/CBC under the caller's key and writes the four marker bytes
     * followed by the ciphertext. A key whose length AES does not accept makes init fail, and that
     * error becomes an ExportException.
     */
    public void exportEncrypted(byte[] key, DataCipher[] passwordRecords) throws ExportException, NoSuchAlgorithmException, NoSuchPaddingException {
        String xmlString = toXml(passwordRecords);
        byte[] formatNumber = {113, 117, 97, 110};
        Objects.requireNonNull((CryptoManager) this.helper);
        // Throws early if the transformation is not supported
        Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] prefix = new byte[2];
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] encryptedData;
        try {
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[16];
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // Two random bytes are encrypted ahead of the XML content
            random.nextBytes(prefix);
            cipher.update(prefix);
            byte[] data = xmlString.getBytes(Charsets.UTF_8);
            // Two prefix bytes are less than one 16-byte block, so update keeps them buffered and
            // doFinal returns them with the XML, padded: 2 plus 100 XML bytes gives 112 ciphertext
            // bytes.
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExportException(String.valueOf(e));
        }
        Intrinsics.checkNotNull(encryptedData);
        // Output is ciphertext plus four marker bytes, e.g. 112 ciphertext bytes give a 116-byte
        // file with the marker in bytes 0 to 3.
        byte[] outdata = new byte[encryptedData.length + 4];
        System.arraycopy(formatNumber, 0, outdata, 0, formatNumber.length);
        System.arraycopy(encryptedData, 0, outdata, formatNumber.length, encryptedData.length);
        try {
            writeBytes((Uri) this.target, outdata);
        } catch (Exception e) {
            String message = e.getMessage();
            Intrinsics.checkNotNull(message);
            throw new ExportException(message);
        }
    }

    /**
     * Opens the Uri through the app-wide content resolver; a null stream fails the null check, and
     * the finally block closes the stream even when write or flush throws.
     */
    public void writeBytes(Uri file, byte[] data) throws IOException {
        OutputStream outputStream = App.Companion.getContext().getContentResolver().openOutputStream(file);
        Intrinsics.checkNotNull(outputStream);
        try {
            outputStream.write(data);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }
}
