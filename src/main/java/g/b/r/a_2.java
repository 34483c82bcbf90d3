/*
 * Member-less interface; inside b_2 the nested class a_2 hides this name.
 */
package g.b.r;

public interface a_2 {

}
