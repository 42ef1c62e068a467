package app.serial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Базовый класс сериализации в текстовый формат.
 *
 * <p>Предоставляет запись в {@link Writer}, в {@link OutputStream} и в файл.</p>
 *
 */
public abstract class TextSerializer
{
    /**
     * Записывает сериализованное содержимое в {@code writer}. Возвращаемый {@link Writer}
     * затем сбрасывается и закрывается либо преобразуется в строку.
     */
    public abstract Writer writeTo( Writer writer, int as_is, int idlvl );

    /**
     * Сохраняет {@code this} {@link TextSerializer} в указанный файл, при необходимости создавая родительские каталоги.
     *
     * @param file файл для записи.
     * @param as_is режим записи, передаваемый в {@link #writeTo(Writer, int, int)}.
     * @throws IOException При ошибках связанных с работой, открытием, закрытием файла.
     */
    public void writeToFile( final File file, final int as_is  ) throws IOException
    {
        // A bare file name has no parent, so no directory is created and the path resolves against
        // the working directory.
        final File filedir = file.getParentFile();

        // The result of mkdirs is ignored; if it fails, opening the file throws
        // FileNotFoundException.
        if ( filedir != null && !filedir.exists() )
            filedir.mkdirs();

        final FileOutputStream outfile = new FileOutputStream( file );
        try
        {
            writeToStream( outfile, as_is );
        }
        finally
        {
            // On success writeToStream already closed this stream through its writer; closing a
            // FileOutputStream again has no effect.
            outfile.close();
        }
    }

    /**
     * Сериализует содержимое в {@link String}.
     *
     * @param as_is режим записи, передаваемый в {@link #writeTo(Writer, int, int)}.
     * @return {@link String} с результатом.
     */
    public String serialize( final int as_is )
    {
        final StringWriter stringwriter = new StringWriter();

        synchronized ( stringwriter.getBuffer() )
        {
            // The text comes from the writer that writeTo returns, starting at indent level 0.
            return writeTo( stringwriter, as_is, 0 ).toString();
        }
    }

    /**
     * Сохраняет {@code this} объект сериализатора в указанный файл с режимом записи {@code 1}.
     *
     * @throws IOException При ошибках связанных с работой, открытием, закрытием файла.
     */
    public void saveToFile( final File file ) throws IOException
    {
        // Files use mode 1, while toString uses mode 0.
        writeToFile( file, 1 );
    }

    /**
     * Записывает {@code this} объект сериализатора в указанный поток в кодировке UTF-8 и закрывает его.
     *
     * @param outstream {@link OutputStream}
     * @throws IOException При ошибках связанных с работой, открытием, закрытием файла.
     */
    public void writeToStream( final OutputStream outstream, final int as_is ) throws IOException {
        // UTF-8 is fixed, whatever the platform default charset is.
        final Writer writer = writeTo( new OutputStreamWriter( outstream, StandardCharsets.UTF_8 ), as_is, 0 );

        writer.flush();
        // Closing the writer also closes outstream, so callers cannot write to it afterwards.
        writer.close();
    }

    /**
     * Возвращает содержимое {@code this} {@link TextSerializer}, сериализованное в {@link String},
     * или {@code null}, если при сериализации возникла ошибка.
     *
     * @see TextSerializer#serialize(int)
     */
    public String toString()
    {
        // Any exception, runtime ones included, turns into null, so callers must handle a null
        // string.
        try
        {
            return serialize( 0 );
        }
        catch ( Exception ignored ) { return null; }
    }
}// class TextSerializer
