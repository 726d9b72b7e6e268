/*
 * AndroidX Credentials' GetCredentialException kinds under their shrunk names, joined with the
 * credentialerrors family.
 */
package e0

typealias e = credentialerrors.UnknownCredentialError
typealias i_2 = credentialerrors.UnsupportedCredentialError
typealias g_2 = credentialerrors.InterruptedCredentialError
typealias d_2 = credentialerrors.CanceledCredentialError
typealias j_2 = credentialerrors.NoCredentialError
typealias h_2 = credentialerrors.ProviderConfigurationCredentialError
