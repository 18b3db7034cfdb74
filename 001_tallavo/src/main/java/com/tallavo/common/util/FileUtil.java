/*
 * Copies single files and whole directory trees on the local disk, splits names into base name and
 * extension, checks whether a path exists and creates nested directories. The public copy methods
 * check their File arguments and report failure as a returned message string, empty on success,
 * while the byte work happens in the private stream-based copyFile overloads, which close what
 * they open. Path joining relies on getSeparator, which picks the separator from the os.name
 * system property, so names passed in should use that same separator.
 */
package com.tallavo.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FileUtil
{
    //
    // Utilities for files, directories, etc. 
    //

    private static Logger log = Logger.getLogger("trx.util.FileUtil");
    /**
     * Chunk size, in bytes or chars, for the block reads in copyFileBuffered and readerToString.
     */
    private static final int BLKSIZ = 8192; // Buffer size for IO.
    
    /**
     * Recreates source as a child directory of destination, named after source, then walks the
     * sorted entries of source, recursing for subdirectories and calling copyFile for plain files.
     * A failing entry does not stop the walk: each non-empty message is logged and appended after
     * a \n\r pair, so the result is empty only when every entry copied. Bad source or destination
     * arguments return a single message at once without copying anything.
     */
    public static String copyDirectoryAndSubDirectories(File source, File destination) // Copy a directory tree into the destination
    {
        String   overall_error_message = "";
        String   current_error_message = "";

        File     current_file_object;
        File     new_directory;

        File[]   sourceFiles;
        File[]   destinationDirectories;

        int i = 0;

        // Check Params
        if (source.exists() == true && source.isDirectory() == true)
        {
            if (destination.exists() == true && destination.isDirectory() == true)
            {
                new_directory = new File(destination.getPath()+File.separator+source.getName());

                // The directory list is sorted so binarySearch can look up new_directory, which
                // File compares by path; a negative result means no such subdirectory exists yet.
                // Example: copying /a/src into /b looks for /b/src among the directories of /b.
                destinationDirectories = destination.listFiles(new OnlyDirectories());
                Arrays.sort(destinationDirectories);
                if (Arrays.binarySearch(destinationDirectories, new_directory) < 0)
                {
                    // Make a new directory in the distination
                    new_directory.mkdir();
                }

                sourceFiles = source.listFiles();
                Arrays.sort(sourceFiles);

                // Recursivley call this function for subdirectories and call (Copy File) for subfiles
                for (i = 0; i < sourceFiles.length; i++)
                {
                    current_file_object = sourceFiles[i];

                    current_error_message = "";
                    if (current_file_object.isDirectory() == true) // sub directory
                    {
                        // The newly made directory becomes the destination for the next level
                        // down, which keeps the tree shape.
                        current_error_message = copyDirectoryAndSubDirectories(current_file_object, new_directory);
                    }
                    else
                    {
                        current_error_message = copyFile (current_file_object, new_directory);
                    }

                    if (current_error_message.equals("") == false)
                    {
                        log.error("Error Copying Directory Tree: "+current_error_message);
                        overall_error_message += "\n\r"+current_error_message;
                    } // END Sub Files or Directory
                }
            }
            else
            {
                log.error("Destination Directory ("+destination.getPath()+") not found while trying to copy files.");
                return "The destination doesn't exists or is not a directory.";
            }
        }
        else
        {
            log.error("Source Directory ("+source.getPath()+") not found while trying to copy files.");
            return "The source doesn't exists or is not a file.";
        }

        return overall_error_message;
    }

    /**
     * Copies one regular file into the destination directory under the same name, replacing any
     * file already there. Returns an empty string on success or a short message naming the source
     * on failure; exceptions from the stream copy are logged and turned into messages, not
     * rethrown.
     */
    public static String copyFile(File source, File destination)
    {
        // Check Params
        if (source.exists() == true && source.isFile() == true)
        {
            if (destination.exists() == true && destination.isDirectory() == true)
            {
                // Copy the file into the destination directory
                try
                {
                    FileUtil.copyFile(source.getPath(), destination.getPath()+File.separator+source.getName());
                }
                catch(FileNotFoundException fe)
                {
                    fe.printStackTrace();
                    log.error("File not found error while copying file: "+fe.toString());
                    return "File not found Exception. (Error copying file "+source.getPath()+" ) ";
                }
                catch(IOException ioe)
                {
                    ioe.printStackTrace();
                    log.error("IO Error while copying file: "+ioe.toString());
                    return "IO Error while copying "+source.getPath()+" ";
                }
            }
            else
            {
                log.error("Destination Directory ("+destination.getPath()+") not found while trying to copy files.");
                return "The destination doesn't exists or is not a directory.";
            }
        }
        else
        {
            log.error("Source File ("+source.getPath()+") not found while trying to copy files.");
            return "The source doesn't exists or is not a file.";
        }

        return "";
    }

    /**
     * Returns the base name without directory or extension, cutting at the first dot of the last
     * path segment. Example with the / separator: "/data/report.final.txt." loses its trailing dot
     * in chomp, becomes "report.final.txt" after the last separator, and then "report" before the
     * first dot.
     */
    public static String getFileName(String full_name)
    {
        String   file_name = full_name;
        String   separator = FileUtil.getSeparator();

        file_name = StringUtils.chomp(file_name, ".");
        if (file_name.indexOf(separator) != -1)
        {
            file_name = StringUtils.substringAfterLast(file_name, separator);
        }
        file_name = StringUtils.strip(file_name, separator);
        file_name = StringUtils.substringBefore(file_name , ".");

        return file_name;
    }
  
    /**
     * Returns the text after the last dot, so "archive.tar.gz" gives "gz"; a name with no dot
     * gives an empty string.
     */
    public static String getFileTypeExtension(String file_name)
    {
        String   file_type_extension = "";

        file_type_extension = StringUtils.substringAfterLast(file_name, ".");
        file_type_extension = StringUtils.strip(file_type_extension, ".");

        return file_type_extension;
    }

    /**
     * Chooses the backslash when os.name starts with Windows and the forward slash otherwise;
     * every path built in this class joins its parts with this value.
     */
    public static String getSeparator()
    {
        String   separator = "";

        if (System.getProperty("os.name").startsWith("Windows"))
        {
            separator = "\\";
        }
        else
        {
            // Use the forward slash for everything else
            separator = "/";
        }

        return separator;
    }
  
    /**
     * Normalises the parts before joining: trailing separators come off the path, dots off both
     * ends of the name and type, and separators off the name. Example with /: ("/tmp/", ".report",
     * ".txt") checks /tmp/report.txt.
     */
    public static boolean doesFileExist(String path_name, String file_name, String file_type)
    {
        boolean   file_exists = false;

        String   separator = FileUtil.getSeparator();


        path_name = StringUtils.stripEnd(path_name, separator);
        file_name = StringUtils.strip(file_name, ".");
        file_name = StringUtils.strip(file_name, separator);
        file_type = StringUtils.strip(file_type, ".");

        file_exists = FileUtil.doesFileExist(path_name, file_name+"."+file_type);

        return file_exists;
    }

    /**
     * True when anything exists at the joined path, a directory as well as a file, since only
     * exists() is checked.
     */
    public static boolean doesFileExist(String path_name, String file_name)
    {
        boolean  file_exists = false;

        File     file;

        String   separator = FileUtil.getSeparator();


        path_name = StringUtils.stripEnd(path_name, separator);
        file_name = StringUtils.strip(file_name, ".");
        file_name = StringUtils.strip(file_name, separator);

        file = new File(path_name+separator+file_name);
        if (file.exists() == true)
        {
            file_exists = true;
        }

        return file_exists;
    }
  

    /**
     * Only the name of file is used; its own parent path is ignored and path_name supplies the
     * directory.
     */
    public static boolean doesFileExist(String path_name, File file)
    {
     boolean file_exists = false;

        file_exists = FileUtil.doesFileExist(path_name, file.getName());

        return file_exists;
    }

    /**
     * Builds root/name1/name2/... one level at a time, calling mkdir only for missing levels, so
     * each parent exists before its child is made. The root itself is never created. Returns the
     * File for the deepest level, or for the root when the list is empty; every list element must
     * be a String.
     */
    public static File createSubDirectories(String root_directory, ArrayList sub_directory_names)
    {
        // One trailing separator is removed so the joins below do not double it.
        String   directory_work = StringUtils.chomp(root_directory, FileUtil.getSeparator());
        String   current_directory = "";

        File     current_file = new File(directory_work);

        for (Iterator it = sub_directory_names.iterator(); it.hasNext();)
        {
            current_directory = (String)it.next();
            directory_work += FileUtil.getSeparator()+current_directory;
            current_file = new File(directory_work);
            if (current_file.exists() == false)
            {
                current_file.mkdir();
            }
        }

        return current_file;
     }

    /**
     * Opens both files and hands the streams to the stream overload with close set, which closes
     * both. If creating the output stream throws, os stays null and the finally block closes the
     * input stream before the exception propagates.
     */
    private static void copyFile(String inFile, String outFile) throws FileNotFoundException, IOException
    {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(inFile));
        BufferedOutputStream os = null;
        try
        {
            os = new BufferedOutputStream(new FileOutputStream(outFile));
        }
        finally
        {
            if (os == null)
            {
                is.close();
            }
        }
        
        copyFile(is, os, true);
    }
    
    /**
     * Copies one byte at a time until end of stream; the buffered wrappers callers pass in keep
     * this from becoming one system call per byte. The input is closed in every case, the output
     * only when close is true, so a caller can keep writing to it.
     */
    private static void copyFile (InputStream is, OutputStream os, boolean close) throws IOException
    {
        int b;
        try
        {
            while((b = is.read())!= -1)
            {
                os.write(b);
            }
            os.flush();
        }
        finally
        {
            is.close();
        
            if(close)
            {
                os.close();
            }
        }
    }
    
    /**
     * Character counterpart of the stream overload: the reader is closed after the loop and the
     * writer only when close is true; the writer is not flushed here.
     */
    private static void copyFile (Reader is, Writer os, boolean close) throws IOException
    {
        int b;
        while((b = is.read())!= -1)
        {
            os.write(b);
        }
    
        is.close();
    
        if (close)
        {
            os.close();
        }
    }

    /**
     * Appends the whole text of the named file to pw, which stays open when close is false.
     */
    private static void copyFile (String inName, PrintWriter pw, boolean close) throws FileNotFoundException, IOException
    {
        BufferedReader is = new BufferedReader(new FileReader(inName));
        copyFile(is, pw, close);
    }
    
    /**
     * Returns only the first line of the file, or null when the file is empty, and closes the
     * reader.
     */
    private static String readLine(String inName) throws FileNotFoundException, IOException
    {
        BufferedReader is = new BufferedReader(new FileReader(inName));
        String         line = null;
    
        line = is.readLine();
        is.close();

        return line;    
    }

    /**
     * Copies in BLKSIZ blocks, writing only the count bytes each read filled; unlike the other
     * helpers this is an instance method.
     */
    private void copyFileBuffered(String inName, String outName) throws FileNotFoundException, IOException
    {
        InputStream is = new FileInputStream(inName);
        OutputStream os = new FileOutputStream(outName);
        
        int count = 0;
        
        byte b[] = new byte[BLKSIZ];
        while((count = is.read(b))!= -1)
        {
            os.write(b, 0, count);
        }
        is.close();
        os.close();
    }

    /**
     * Reads until read returns -1 (or 0) and returns every character gathered; the reader is left
     * open for the caller to close.
     */
    private static String readerToString (Reader is) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        
        char[] b = new char[BLKSIZ];
        int n;
        
        // read a block and append any characters
        while ((n = is.read(b)) > 0)
        {
            sb.append(b, 0, n);
        }
        
        return sb.toString();
    }

    private static String inputStreamToString (InputStream is) throws IOException
    {
        // InputStreamReader here decodes with the platform default charset.
        return readerToString(new InputStreamReader(is));
    }

    private static void stringToFile (String text, String fileName)
        throws IOException
    {
        // FileWriter replaces any existing content of fileName and encodes with the platform
        // default charset.
        BufferedWriter os = new BufferedWriter(new FileWriter(fileName));
        os.write(text);
        os.close();
    }

    /**
     * The caller owns the returned reader and must close it.
     */
    private static BufferedReader openFile(String fileName) throws IOException
    {
        return new BufferedReader(new FileReader(fileName));
    }
}
