/*
 * Mutable boolean holder; the no-argument constructor starts it false.
 */
package kr.cyretro.atlansmart.Common;

public class FlagBox {
   public boolean value;

   public FlagBox(boolean boolValue){
      this.value = boolValue;
   }

   public FlagBox(){
      this.value = false;
   }
}
