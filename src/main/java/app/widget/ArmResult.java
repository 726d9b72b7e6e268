/*
 * Immutable pair of two untyped lists, armed and exactAccepted. It has value equality: two results
 * are equal only when both lists are equal element by element and in the same order.
 */
package app.widget;

import java.util.ArrayList;

public final class ArmResult {
   public final ArrayList armed;
   public final ArrayList exactAccepted;

   public ArmResult(ArrayList armed, ArrayList exactAccepted) {
      this.armed = armed;
      this.exactAccepted = exactAccepted;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ArmResult) {
            if (!this.armed.equals(((ArmResult)other).armed) ||
						!this.exactAccepted.equals(((ArmResult)other).exactAccepted)) {
                  return false;
			   }
         } else {
            return false;
         }
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int armedHash = this.armed.hashCode();
      // Hash is armed.hashCode() * 31 + exactAccepted.hashCode(); for example, list hashes 2 and 5
      // give 67.
      return this.exactAccepted.hashCode() + armedHash * 31;
   }

   @Override
   public final String toString() {
	return "ArmResult(armed=" + this.armed + ", exactAccepted=" + this.exactAccepted + ")";
   }
}
