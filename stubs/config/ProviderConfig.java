/*
 * Stand-in for the library's provider configuration type, passed through to the providers.
 */
package config;

public class ProviderConfig {
}
