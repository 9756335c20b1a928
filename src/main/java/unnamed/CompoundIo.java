package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompoundIo
{
   private static final String[] strings;

   private static final String text;

   public static CompoundTag readCompressed(InputStream file) throws IOException
   {
      DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(file)));
      try
      {
         return readRoot(dataInputStream, ByteCounter.DEFAULT);
      }
      finally
      {
         dataInputStream.close();
      }
   }

   public static void writeCompressed(CompoundTag value, OutputStream file) throws IOException
   {
      DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(file)));
      try
      {
         writeRoot(value, dataOutputStream);
      }
      finally
      {
         dataOutputStream.close();
      }
   }

   public static void saveToFile(CompoundTag value, File file) throws IOException
   {
      File fname = new File(file.getAbsolutePath() + strings[5]);
      if (fname.exists())
         fname.delete();

      writeToFile(value, fname);
      if (file.exists())
         file.delete();

      if (file.exists())
         throw new IOException(strings[6] + file);
      else
         fname.renameTo(file);
   }

   public static void writeToFile(CompoundTag value, File file) throws IOException
   {
      DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
      try
      {
         writeRoot(value, dataOutputStream);
      }
      finally
      {
         dataOutputStream.close();
      }
   }

   public static CompoundTag loadFromFile(File file) throws IOException
   {
      if (!file.exists())
         return null;
      else
      {
         DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
         try
         {
            return readRoot(dataInputStream, ByteCounter.DEFAULT);
         }
         finally
         {
            dataInputStream.close();
         }
      }
   }

   public static CompoundTag readCompound(DataInputStream in) throws IOException
   {
      return readRoot(in, ByteCounter.DEFAULT);
   }

   public static CompoundTag readRoot(DataInput in, ByteCounter sizeCounter) throws IOException
   {
      Tag tagBase = readTag(in, 0, sizeCounter);
      if (tagBase instanceof CompoundTag)
         return (CompoundTag)tagBase;
      else
         throw new IOException(strings[7]);
   }

   public static void writeRoot(CompoundTag value, DataOutput output) throws IOException
   {
      writeTag(value, output);
   }

   private static void writeTag(Tag value, DataOutput output) throws IOException
   {
      output.writeByte(value.getId());
      if (value.getId() != 0)
      {
         output.writeUTF("");
         value.write(output);
      }
   }

   private static Tag readTag(DataInput in, int depth, ByteCounter sizeCounter) throws IOException
   {
      byte tagId = in.readByte();
      if (tagId == 0)
         return new EndTag();
      else
      {
         in.readUTF();
         Tag tagBase = Tag.create(tagId);
         try
         {
            tagBase.read(in, depth, sizeCounter);
            return tagBase;
         }
         catch (IOException e)
         {
            CrashReport crashReportCategory = CrashReport.fromThrowable(e, strings[2]);
            Coords crashReportCategory2 = crashReportCategory.addCategory(strings[1]);
            crashReportCategory2.addDetail(strings[4], strings[3]);
            crashReportCategory2.addDetail(strings[0], (byte)tagId);
            throw new DataException(crashReportCategory);
         }
      }
   }

   static
   {
      text = x("");
      String[] decoded = new String[8];
      for (int index = 0; index < decoded.length; index++)
         decoded[index] = x("");
      strings = decoded;
   }

   // Decodes a string obfuscated with a repeating five-key XOR.
   private static <T> T x(String icon)
   {
      char[] name = icon.toCharArray();

      for (int k = 0; k < name.length; k++)
      {
         char c = name[k];
         char key;
         switch (k % 5)
         {
            case 0:
               key = '^';
               break;
            case 1:
               key = '^';
               break;
            case 2:
               key = '\u0001';
               break;
            case 3:
               key = 's';
               break;
            default:
               key = '6';
         }

         name[k] = (char)(c ^ key);
      }

      return (T)new String(name).intern();
   }
}
