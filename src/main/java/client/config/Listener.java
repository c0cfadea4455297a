/*
 * Callback interface that receives a result as a code string and a message string.
 */
package client.config;

public interface Listener
{

    void onResult(String code, String message);
}
