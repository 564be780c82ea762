package app.importexport

/**
 * Class that represents an application version (format: "MAJOR.MINOR").
 */
class AppVersion(var major: Int, var minor: Int) : Comparable<AppVersion> {

    /**
     * Major decides first, then minor; only the sign matters. For example, 2.1 against 1.9 gives
     * 1, so 2.1 sorts later.
     */
    override fun compareTo(another: AppVersion): Int {
        if (major == another.major) {
            return if (minor == another.minor) 0 else minor - another.minor
        } else {
            return major - another.major
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two versions are equal exactly when compareTo gives 0.
        return other is AppVersion && compareTo(other) == 0
    }

    // Equal versions hash alike, as equals compares major and minor alone.
    override fun hashCode(): Int {
        return 31 * major + minor
    }

    override fun toString(): String {
        return "$major.$minor"
    }

    companion object {

        /**
         * Parses a string that represents the application version and returns an
         * [AppVersion] object. The major and minor numbers are read from the text
         * before the first and before the second '.'.
         *
         * @param str String representation to be parsed.
         * @return Object representation of `str`.
         * @throws NumberFormatException if the string has no second '.' delimiter or its
         * components are not non-negative integers.
         */
        fun parse(str: String): AppVersion {
            // "1.2.3" has delimiters at 1 and 3, giving 1.2; text after the second '.' is ignored.
            // "1.2" lacks a second '.' and throws, and ".1.2" throws because the first index is 0.
            val indexDelimiter1 = str.indexOf('.', 0)
            val indexDelimiter2 = str.indexOf('.', indexDelimiter1 + 1)
            if (indexDelimiter1 <= 0 || indexDelimiter2 < 0) {
                throw NumberFormatException("Invalid version $str")
            }

            val majorStr = str.substring(0, indexDelimiter1)
            val minorStr = str.substring(indexDelimiter1 + 1, indexDelimiter2)

            val major = Integer.parseInt(majorStr)
            val minor = Integer.parseInt(minorStr)

            // parseInt accepts a leading '-', so negative parts are rejected here.
            if (major < 0 || minor < 0) {
                throw NumberFormatException("Invalid version $str")
            }

            return AppVersion(major, minor)
        }
    }
}
