/*
 * Holds an installation identifier and auth token, either of which may be null.
 */
package app.installation

data class InstallationId(val fid: String?, val authToken: String?) {

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }

}
