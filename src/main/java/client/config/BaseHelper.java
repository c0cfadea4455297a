/*
 * Abstract class with no members of its own; everything comes from p2.a_2.
 */
package client.config;

public abstract class BaseHelper extends p2.a_2
{
}
