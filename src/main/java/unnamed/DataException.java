package unnamed;

public class DataException extends RuntimeException {

   private final CrashReport crashReport;

   public DataException(CrashReport reportIn) {
      this.crashReport = reportIn;
   }

   public CrashReport getStatus() {
      return this.crashReport;
   }

   /**
    * Returns the cause recorded in the crash report.
    */
   @Override
   public Throwable getCause() {
      return this.crashReport.getCause();
   }

   /**
    * Returns the exception message.
    */
   @Override
   public String getMessage() {
      return this.crashReport.getDescription();
   }

   private static final String LOOKUP_KEY;

   // Decodes the string constant with a rolling five-value XOR key.
   static {
      char[] buf = "".toCharArray();
      int pos = 0;

      while(pos < buf.length) {
         int key;
         switch(pos % 5) {
            case 0: key = 32; break;
            case 1: key = 119; break;
            case 2: key = 28; break;
            case 3: key = 101; break;
            default: key = 71;
         }
         buf[pos] = (char)(buf[pos] ^ key);
         ++pos;
      }

      LOOKUP_KEY = new String(buf).intern();
   }

}
