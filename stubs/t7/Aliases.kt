/*
 * The obfuscated Firebase Auth exception names CommonUtils uses, joined with the named ones:
 * FirebaseAuthException, its multi-factor form and its user-collision form.
 */
package t7

typealias j_2 = core.AppException
typealias l_2 = credential.MultiFactorException
typealias m_2 = credential.CredentialConflictException
