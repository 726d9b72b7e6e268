/* Stands in for Play services' Api.Client (type only). */
package o5;

public interface g_2 {
}
