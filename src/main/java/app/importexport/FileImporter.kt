/*
 * Imports entries from an export file chosen by Uri. isEncrypted tells which path to take: setKey
 * decrypts the whole file and parses it, while load parses a plain stream. Either path replaces
 * entries, which readEntries returns. A pull parser walks the XML, starting a DataCipher at each
 * system element and appending text to whichever field element is open. Open, read, decrypt and
 * XML failures all surface as FileImporterException.
 */
package app.importexport

import android.net.Uri
import android.util.Xml
import app.data.entries.DataCipher
import app.security.CryptoManager
import dk.velrimex.passvault.App
import dk.velrimex.passvault.util.FileImporterException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads a file written by ReportExporter: plain XML, or the four magic bytes followed by the
 * AES (zero IV) encryption of two random bytes and the XML. The read values are held in
 * DataCipher's plain set (name ... url), which encryptAll turns into the stored form.
 */
class FileImporter(val uri: Uri, key: String, private val encryptionService: CryptoManager) {

    /**
     * Empty until a read succeeds. A failed read leaves the previous list in place.
     */
    var entries: List<DataCipher> = emptyList()
        private set

    fun readEntries(): List<DataCipher> = entries

    /**
     * True when the file starts with the magic bytes of an encrypted export.
     */
    fun isEncrypted(): Boolean {
        val header = ByteArray(MAGIC.size)
        try {
            val input = App.appContext().contentResolver.openInputStream(uri)
                ?: throw FileImporterException("Cannot open $uri")
            input.use {
                var read = 0
                // A read may return fewer bytes than asked, so it loops until the header is full.
                // A file shorter than four bytes hits end of stream early and counts as not
                // encrypted.
                while (read < header.size) {
                    val n = it.read(header, read, header.size - read)
                    if (n < 0) return false
                    read += n
                }
            }
        } catch (e: IOException) {
            // I/O errors are rewrapped so callers handle one exception type.
            throw FileImporterException(e)
        }
        return header.contentEquals(MAGIC)
    }

    /**
     * Decrypts the file with [key] and reads its entries.
     */
    fun setKey(key: ByteArray) {
        // The whole file is read into memory, header included.
        val bytes = try {
            val input = App.appContext().contentResolver.openInputStream(uri)
                ?: throw FileImporterException("Cannot open $uri")
            input.use { it.readBytes() }
        } catch (e: IOException) {
            throw FileImporterException(e)
        }
        val plain = encryptionService.decryptBytes(bytes.copyOfRange(MAGIC.size, bytes.size), key)
        // A null result or fewer than two bytes means the data did not decrypt with this key.
        // Otherwise, 100 decrypted bytes give the parser bytes 2 to 99.
        if (plain == null || plain.size < PREFIX_SIZE) {
            throw FileImporterException("Cannot decrypt $uri")
        }
        // The two random bytes written ahead of the XML are skipped.
        load(ByteArrayInputStream(plain, PREFIX_SIZE, plain.size - PREFIX_SIZE))
    }

    /**
     * Reads the entries of a plain XML export.
     */
    @Throws(IOException::class)
    fun load(input: InputStream?) {
        if (input == null) {
            throw FileImporterException("Cannot open $uri")
        }
        val result = ArrayList<DataCipher>()
        input.use {
            try {
                val parser = Xml.newPullParser()
                parser.setInput(it, "UTF-8")
                var current: DataCipher? = null
                var field: String? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> {
                            // Remembered so the following TEXT event knows which field it belongs
                            // to.
                            field = parser.name
                            // Only the export's own format is read: its root is <passvault>.
                            if (parser.depth == 1 && field != "passvault") {
                                throw FileImporterException("Not an export: $uri")
                            }
                            if (field == "system") {
                                // Each system element starts a new entry. Its name comes from the
                                // name attribute, which is null when the attribute is absent.
                                current = DataCipher(encryptionService)
                                current.name = parser.getAttributeValue(null, "name")
                            } else {
                                // Opening a field tag appends an empty string, so an element with
                                // no text is stored as "" rather than null. Tags outside an entry
                                // are ignored because current is null.
                                current?.setField(field, "")
                            }
                        }
                        // setField appends, so text split over several TEXT events joins into one
                        // value. Whitespace between elements is dropped because field is then null
                        // or a non-field tag name.
                        XmlPullParser.TEXT -> current?.setField(field, parser.text)
                        XmlPullParser.END_TAG -> {
                            // An entry is kept only when its system element closes. Closing any
                            // tag clears field, so later text is not attached to the last field.
                            if (parser.name == "system" && current != null) {
                                result.add(current)
                                current = null
                            }
                            field = null
                        }
                    }
                    event = parser.next()
                }
            } catch (e: XmlPullParserException) {
                // Malformed XML becomes FileImporterException, and use still closes the stream.
                throw FileImporterException(e)
            }
        }
        // Reached only after the whole document parsed, so entries never holds a half-read list.
        entries = result
    }

    /**
     * Maps the export's element names to DataCipher fields, with note going to notes. Unknown
     * names, including null, are ignored. A repeated tag in one entry appends to the earlier text:
     * two username elements a and b give "ab".
     */
    private fun DataCipher.setField(field: String?, text: String) {
        when (field) {
            "username" -> username = (username ?: "") + text
            "password" -> password = (password ?: "") + text
            "note" -> notes = (notes ?: "") + text
            "url" -> url = (url ?: "") + text
        }
    }

    companion object {
        /** "quan", the first four bytes of an encrypted export. */
        private val MAGIC = byteArrayOf(113, 117, 97, 110)
        /**
         * Number of random bytes that precede the XML in the decrypted data.
         */
        private const val PREFIX_SIZE = 2
    }
}
