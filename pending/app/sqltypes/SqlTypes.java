package app.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import app.dates.DateAdapter.SqlTypeAdapter;
import filter.TypeAdapterFactory;

/**
 * 	This abstract class provides a series of adapters to allow for (de)serialization
 * 	for standard database types.
 *
 */
public abstract class SqlTypes {

	/**
	 * 	Whether or not SQL-related classes are on the classpath.
	 * <p>
	 * 	This field determines whether the SQL type adapters are initialized.
	*/
	public static final boolean sqlAvailable;

	/**
	 * 	The SqlTypeAdapter for {@link java.sql.Date} objects.
	 * <p>
	 * 	Converts {@link java.util.Date} instances into {@link java.sql.Date}
	 * 	instances.
	 * </p>
	 */
	public static SqlTypeAdapter dateAdapter;
	
	/**
	 * 	The SqlTypeAdapter for {@link java.sql.Timestamp} objects.
	 * <p>
	 * 	Converts {@link java.util.Date} instances into {@link java.sql.Timestamp}
	 * 	instances, including millisecond precision.
	 * </p>
	 */
	public static SqlTypeAdapter timestampAdapter;

	/**
	 * 	The {@link TypeAdapterFactory} for the date type.
	 */
	public static TypeAdapterFactory dateSerializer;
	
	/**
	 * 	The {@link TypeAdapterFactory} for the time type.
	 */
	public static TypeAdapterFactory timeSerializer;

	/**
	 * 	The {@link TypeAdapterFactory} for {@link java.sql.Timestamp} objects.
	 */
	public static TypeAdapterFactory timestampSerializer;

	/**
	 * 	Sets up the adapters only when java.sql is present.
	 */
	static {
		// A local is used because the blank final field must be assigned exactly once, which
		// assigning it inside try and catch would not guarantee.
		boolean available = false;
		
		try {
			// Probes for java.sql at runtime; if the class is absent, available stays false.
			Class.forName("java.sql.Date");
			
			available = true;
			
		} catch (ClassNotFoundException exception) {}
		
		sqlAvailable = available;
		
		if (sqlAvailable) {
			dateAdapter = new SqlTypeAdapter(Date.class) {
				@Override
				public Date convert(java.util.Date date) {
					return (new Date(date.getTime()));
					
				} // end convert()
				
			}; // END DateAdapter
			
			timestampAdapter = new SqlTypeAdapter(Timestamp.class) {
				@Override
				public Timestamp convert(java.util.Date date) {
					return (new Timestamp(date.getTime()));
					
				} // end convert()
				
			}; // END Timestamp
			
			SqlTypes.dateSerializer = DateHandler.FACTORY;
			
			SqlTypes.timeSerializer = TimeHandler.FACTORY;
			
			SqlTypes.timestampSerializer = TimestampHandler.FACTORY;
		
		} else {
			// Without java.sql, every adapter and serializer is null, so callers must check
			// sqlAvailable first.
			dateAdapter = null;
			timestampAdapter = null;
			
			SqlTypes.dateSerializer = null;
			SqlTypes.timeSerializer = null;
			SqlTypes.timestampSerializer = null;
		
		}
		
	} // end static initialization
	
} // end class SqlTypes
