/*
 * Creates and seeds the app's local SQLite file "mydb.db" the first time it is opened. It builds
 * tables for job history, industries, countries, news, praised news ids, read reply ids and
 * cities, and fills in fixed rows for countries, nine industries and four cities. The schema
 * version is the app's version code, so SQLiteOpenHelper compares that number with the stored
 * version each time the file is opened. Callers such as IndustryDao create this helper and ask it
 * for a database. onCreate runs only when no database exists yet, so editing the seed data here
 * leaves existing installs unchanged.
 */
package com.welnono.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpener extends SQLiteOpenHelper {

	/**
	 * The version passed on is the app's version code. SQLiteOpenHelper rejects a version below 1,
	 * and if the stored version is higher than this one its default downgrade handling throws, so
	 * a lower version code stops an existing file from opening.
	 */
	public DataBaseOpener(Context context) {
		// A null factory means query results use the default cursor type.
		super(context, "mydb.db", null,
				AppUtil.getVersionCode(context));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This table starts with no rows. SQLite ignores the declared types except to pick an
		// affinity: "number" columns get NUMERIC and varchar columns get TEXT, and lengths such as
		// varchar(100) are not enforced.
		db.execSQL("create table jobhistory (id number primary key,"+
						"user_id number,name varchar,pro_id number ,city_id number,region_id number," +
						"required_year varchar,industry varchar,occupation varchar,full_or_parttime number," +
						"max_salary number,min_salary number,description varchar,required_skills varchar," +
						"company_name varchar,company_type varcahr,company_phone varchar,company_email varchar," +
						"address varchar,website varchar,company_detail varchar,publish_time varchar," +
						"time number)");
		// Because name is not null, every insert in the loop below must pass a string. The switch
		// guarantees this by starting each value at "".
		db.execSQL("create table industry(id number primary key,name varchar(100) not null)");
		// The formatId default of 0 applies only when an insert leaves that column out; the seed
		// rows below give it explicitly.
		db.execSQL("create table country (id number primary key,name varchar not null,name2 varchar,name3 varchar,formatId number default 0)");
		// The counter columns default to 0, so a news row inserted without them starts with zero
		// praise, comments and browses.
		db.execSQL("create table news(id number primary key,user_id number,name varchar(100),titles varchar(100),"+
						"text varchar(1000),logo_image varchar(500),image varchar(100),url varchar(500),"+
						"flag number default 0,tags number default 0,news_type number default 0,praise number default 0,"+
						"comment number default 0,browse number default 0,date varchar)");
		// All countries go in as one multi-row insert, so a single bad tuple fails the whole
		// statement. A doubled quote escapes an apostrophe, so 'Cote D''Ivoire' is stored as Cote
		// D'Ivoire. Ids are listed out of order and have gaps; this does not matter for the
		// primary key, but lookups must not assume ids run in sequence.
		db.execSQL("insert into country (id,name,name2,name3,formatId) values (240, 'Aaland Islands', 'AX', 'ALA', 1),(1, 'Afghanistan', 'AF', 'AFG', 1),(2, 'Albania', 'AL', 'ALB', 1),(3, 'Algeria', 'DZ', 'DZA', 1),(4, 'American Samoa', 'AS', 'ASM', 1),(5, 'Andorra', 'AD', 'AND', 1),(6, 'Angola', 'AO', 'AGO', 1),(7, 'Anguilla', 'AI', 'AIA', 1),(8, 'Antarctica', 'AQ', 'ATA', 1),(9, 'Antigua and Barbuda', 'AG', 'ATG', 1),(10, 'Argentina', 'AR', 'ARG', 1),(11, 'Armenia', 'AM', 'ARM', 1),(12, 'Aruba', 'AW', 'ABW', 1),(13, 'Australia', 'AU', 'AUS', 1),(14, 'Austria', 'AT', 'AUT', 5),(15, 'Azerbaijan', 'AZ', 'AZE', 1),(16, 'Bahamas', 'BS', 'BHS', 1),(17, 'Bahrain', 'BH', 'BHR', 1),(18, 'Bangladesh', 'BD', 'BGD', 1),(19, 'Barbados', 'BB', 'BRB', 1),(20, 'Belarus', 'BY', 'BLR', 1),(21, 'Belgium', 'BE', 'BEL', 1),(22, 'Belize', 'BZ', 'BLZ', 1),(23, 'Benin', 'BJ', 'BEN', 1),(24, 'Bermuda', 'BM', 'BMU', 1),(25, 'Bhutan', 'BT', 'BTN', 1),(26, 'Bolivia', 'BO', 'BOL', 1),(27, 'Bosnia and Herzegowina', 'BA', 'BIH', 1),(28, 'Botswana', 'BW', 'BWA', 1),(29, 'Bouvet Island', 'BV', 'BVT', 1),(30, 'Brazil', 'BR', 'BRA', 1),(31, 'British Indian Ocean Territory', 'IO', 'IOT', 1),(32, 'Brunei Darussalam', 'BN', 'BRN', 1),(33, 'Bulgaria', 'BG', 'BGR', 1),(34, 'Burkina Faso', 'BF', 'BFA', 1),(35, 'Burundi', 'BI', 'BDI', 1),(36, 'Cambodia', 'KH', 'KHM', 1),(37, 'Cameroon', 'CM', 'CMR', 1),(38, 'Canada', 'CA', 'CAN', 2),(39, 'Cape Verde', 'CV', 'CPV', 1),(40, 'Cayman Islands', 'KY', 'CYM', 1),(41, 'Central African Republic', 'CF', 'CAF', 1),(42, 'Chad', 'TD', 'TCD', 1),(43, 'Chile', 'CL', 'CHL', 1),(44, 'China', 'CN', 'CHN', 1),(45, 'Christmas Island', 'CX', 'CXR', 1),(46, 'Cocos (Keeling) Islands', 'CC', 'CCK', 1),(47, 'Colombia', 'CO', 'COL', 1),(48, 'Comoros', 'KM', 'COM', 1),(49, 'Congo', 'CG', 'COG', 1),(50, 'Cook Islands', 'CK', 'COK', 1),(51, 'Costa Rica', 'CR', 'CRI', 1),(52, 'Cote D''Ivoire', 'CI', 'CIV', 1),(53, 'Croatia', 'HR', 'HRV', 1),(54, 'Cuba', 'CU', 'CUB', 1),(55, 'Cyprus', 'CY', 'CYP', 1),(56, 'Czech Republic', 'CZ', 'CZE', 1),(57, 'Denmark', 'DK', 'DNK', 1),(58, 'Djibouti', 'DJ', 'DJI', 1),(59, 'Dominica', 'DM', 'DMA', 1),(60, 'Dominican Republic', 'DO', 'DOM', 1),(61, 'Timor-Leste', 'TL', 'TLS', 1),(62, 'Ecuador', 'EC', 'ECU', 1),(63, 'Egypt', 'EG', 'EGY', 1),(64, 'El Salvador', 'SV', 'SLV', 1),(65, 'Equatorial Guinea', 'GQ', 'GNQ', 1),(66, 'Eritrea', 'ER', 'ERI', 1),(67, 'Estonia', 'EE', 'EST', 1),(68, 'Ethiopia', 'ET', 'ETH', 1),(69, 'Falkland Islands (Malvinas)', 'FK', 'FLK', 1),(70, 'Faroe Islands', 'FO', 'FRO', 1),(71, 'Fiji', 'FJ', 'FJI', 1),(72, 'Finland', 'FI', 'FIN', 1),(73, 'France', 'FR', 'FRA', 1),(75, 'French Guiana', 'GF', 'GUF', 1),(76, 'French Polynesia', 'PF', 'PYF', 1),(77, 'French Southern Territories', 'TF', 'ATF', 1),(78, 'Gabon', 'GA', 'GAB', 1),(79, 'Gambia', 'GM', 'GMB', 1),(80, 'Georgia', 'GE', 'GEO', 1),(81, 'Germany', 'DE', 'DEU', 5),(82, 'Ghana', 'GH', 'GHA', 1),(83, 'Gibraltar', 'GI', 'GIB', 1),(84, 'Greece', 'GR', 'GRC', 1),(85, 'Greenland', 'GL', 'GRL', 1),(86, 'Grenada', 'GD', 'GRD', 1),(87, 'Guadeloupe', 'GP', 'GLP', 1),(88, 'Guam', 'GU', 'GUM', 1),(89, 'Guatemala', 'GT', 'GTM', 1),(90, 'Guinea', 'GN', 'GIN', 1),(91, 'Guinea-bissau', 'GW', 'GNB', 1),(92, 'Guyana', 'GY', 'GUY', 1),(93, 'Haiti', 'HT', 'HTI', 1),(94, 'Heard and Mc Donald Islands', 'HM', 'HMD', 1),(95, 'Honduras', 'HN', 'HND', 1),(96, 'Hong Kong', 'HK', 'HKG', 1),(97, 'Hungary', 'HU', 'HUN', 1),(98, 'Iceland', 'IS', 'ISL', 1),(99, 'India', 'IN', 'IND', 1),(100, 'Indonesia', 'ID', 'IDN', 1),(101, 'Iran (Islamic Republic of)', 'IR', 'IRN', 1),(102, 'Iraq', 'IQ', 'IRQ', 1),(103, 'Ireland', 'IE', 'IRL', 1),(104, 'Israel', 'IL', 'ISR', 1),(105, 'Italy', 'IT', 'ITA', 1),(106, 'Jamaica', 'JM', 'JAM', 1),(107, 'Japan', 'JP', 'JPN', 1),(108, 'Jordan', 'JO', 'JOR', 1),(109, 'Kazakhstan', 'KZ', 'KAZ', 1),(110, 'Kenya', 'KE', 'KEN', 1),(111, 'Kiribati', 'KI', 'KIR', 1),(112, 'Korea, Democratic People''s Republic of', 'KP', 'PRK', 1),(113, 'Korea, Republic of', 'KR', 'KOR', 1),(114, 'Kuwait', 'KW', 'KWT', 1),(115, 'Kyrgyzstan', 'KG', 'KGZ', 1),(116, 'Lao People''s Democratic Republic', 'LA', 'LAO', 1),(117, 'Latvia', 'LV', 'LVA', 1),(118, 'Lebanon', 'LB', 'LBN', 1),(119, 'Lesotho', 'LS', 'LSO', 1),(120, 'Liberia', 'LR', 'LBR', 1),(121, 'Libyan Arab Jamahiriya', 'LY', 'LBY', 1),(122, 'Liechtenstein', 'LI', 'LIE', 1),(123, 'Lithuania', 'LT', 'LTU', 1),(124, 'Luxembourg', 'LU', 'LUX', 1),(125, 'Macao', 'MO', 'MAC', 1),(126, 'Macedonia, The Former Yugoslav Republic of', 'MK', 'MKD', 1),(127, 'Madagascar', 'MG', 'MDG', 1),(128, 'Malawi', 'MW', 'MWI', 1),(129, 'Malaysia', 'MY', 'MYS', 1),(130, 'Maldives', 'MV', 'MDV', 1),(131, 'Mali', 'ML', 'MLI', 1),(132, 'Malta', 'MT', 'MLT', 1),(133, 'Marshall Islands', 'MH', 'MHL', 1),(134, 'Martinique', 'MQ', 'MTQ', 1),(135, 'Mauritania', 'MR', 'MRT', 1),(136, 'Mauritius', 'MU', 'MUS', 1),(137, 'Mayotte', 'YT', 'MYT', 1),(138, 'Mexico', 'MX', 'MEX', 1),(139, 'Micronesia, Federated States of', 'FM', 'FSM', 1),(140, 'Moldova', 'MD', 'MDA', 1),(141, 'Monaco', 'MC', 'MCO', 1),(142, 'Mongolia', 'MN', 'MNG', 1),(143, 'Montserrat', 'MS', 'MSR', 1),(144, 'Morocco', 'MA', 'MAR', 1),(145, 'Mozambique', 'MZ', 'MOZ', 1),(146, 'Myanmar', 'MM', 'MMR', 1),(147, 'Namibia', 'NA', 'NAM', 1),(148, 'Nauru', 'NR', 'NRU', 1),(149, 'Nepal', 'NP', 'NPL', 1),(150, 'Netherlands', 'NL', 'NLD', 1),(151, 'Netherlands Antilles', 'AN', 'ANT', 1),(152, 'New Caledonia', 'NC', 'NCL', 1),(153, 'New Zealand', 'NZ', 'NZL', 1),(154, 'Nicaragua', 'NI', 'NIC', 1),(155, 'Niger', 'NE', 'NER', 1),(156, 'Nigeria', 'NG', 'NGA', 1),(157, 'Niue', 'NU', 'NIU', 1),(158, 'Norfolk Island', 'NF', 'NFK', 1),(159, 'Northern Mariana Islands', 'MP', 'MNP', 1),(160, 'Norway', 'NO', 'NOR', 1),(161, 'Oman', 'OM', 'OMN', 1),(162, 'Pakistan', 'PK', 'PAK', 1),(163, 'Palau', 'PW', 'PLW', 1),(164, 'Panama', 'PA', 'PAN', 1),(165, 'Papua New Guinea', 'PG', 'PNG', 1),(166, 'Paraguay', 'PY', 'PRY', 1),(167, 'Peru', 'PE', 'PER', 1),(168, 'Philippines', 'PH', 'PHL', 1),(169, 'Pitcairn', 'PN', 'PCN', 1),(170, 'Poland', 'PL', 'POL', 1),(171, 'Portugal', 'PT', 'PRT', 1),(172, 'Puerto Rico', 'PR', 'PRI', 1),(173, 'Qatar', 'QA', 'QAT', 1),(174, 'Reunion', 'RE', 'REU', 1),(175, 'Romania', 'RO', 'ROU', 1),(176, 'Russian Federation', 'RU', 'RUS', 1),(177, 'Rwanda', 'RW', 'RWA', 1),(178, 'Saint Kitts and Nevis', 'KN', 'KNA', 1),(179, 'Saint Lucia', 'LC', 'LCA', 1),(180, 'Saint Vincent and the Grenadines', 'VC', 'VCT', 1),(181, 'Samoa', 'WS', 'WSM', 1),(182, 'San Marino', 'SM', 'SMR', 1),(183, 'Sao Tome and Principe', 'ST', 'STP', 1),(184, 'Saudi Arabia', 'SA', 'SAU', 1),(185, 'Senegal', 'SN', 'SEN', 1),(186, 'Seychelles', 'SC', 'SYC', 1),(187, 'Sierra Leone', 'SL', 'SLE', 1),(188, 'Singapore', 'SG', 'SGP', 4),(189, 'Slovakia (Slovak Republic)', 'SK', 'SVK', 1),(190, 'Slovenia', 'SI', 'SVN', 1),(191, 'Solomon Islands', 'SB', 'SLB', 1),(192, 'Somalia', 'SO', 'SOM', 1),(193, 'South Africa', 'ZA', 'ZAF', 1),(194, 'South Georgia and the South Sandwich Islands', 'GS', 'SGS', 1),(195, 'Spain', 'ES', 'ESP', 3),(196, 'Sri Lanka', 'LK', 'LKA', 1),(197, 'St. Helena', 'SH', 'SHN', 1),(198, 'St. Pierre and Miquelon', 'PM', 'SPM', 1),(199, 'Sudan', 'SD', 'SDN', 1),(200, 'Suriname', 'SR', 'SUR', 1),(201, 'Svalbard and Jan Mayen Islands', 'SJ', 'SJM', 1),(202, 'Swaziland', 'SZ', 'SWZ', 1),(203, 'Sweden', 'SE', 'SWE', 1),(204, 'Switzerland', 'CH', 'CHE', 1),(205, 'Syrian Arab Republic', 'SY', 'SYR', 1),(206, 'Taiwan', 'TW', 'TWN', 1),(207, 'Tajikistan', 'TJ', 'TJK', 1),(208, 'Tanzania, United Republic of', 'TZ', 'TZA', 1),(209, 'Thailand', 'TH', 'THA', 1),(210, 'Togo', 'TG', 'TGO', 1),(211, 'Tokelau', 'TK', 'TKL', 1),(212, 'Tonga', 'TO', 'TON', 1),(213, 'Trinidad and Tobago', 'TT', 'TTO', 1),(214, 'Tunisia', 'TN', 'TUN', 1),(215, 'Turkey', 'TR', 'TUR', 1),(216, 'Turkmenistan', 'TM', 'TKM', 1),(217, 'Turks and Caicos Islands', 'TC', 'TCA', 1),(218, 'Tuvalu', 'TV', 'TUV', 1),(219, 'Uganda', 'UG', 'UGA', 1),(220, 'Ukraine', 'UA', 'UKR', 1),(221, 'United Arab Emirates', 'AE', 'ARE', 1),(222, 'United Kingdom', 'GB', 'GBR', 6),(223, 'United States', 'US', 'USA', 2),(224, 'United States Minor Outlying Islands', 'UM', 'UMI', 1),(225, 'Uruguay', 'UY', 'URY', 1),(226, 'Uzbekistan', 'UZ', 'UZB', 1),(227, 'Vanuatu', 'VU', 'VUT', 1),(228, 'Vatican City State (Holy See)', 'VA', 'VAT', 1),(229, 'Venezuela', 'VE', 'VEN', 1),(230, 'Viet Nam', 'VN', 'VNM', 1),(231, 'Virgin Islands (British)', 'VG', 'VGB', 1),(232, 'Virgin Islands (U.S.)', 'VI', 'VIR', 1),(233, 'Wallis and Futuna Islands', 'WF', 'WLF', 1),(234, 'Western Sahara', 'EH', 'ESH', 1),(235, 'Yemen', 'YE', 'YEM', 1),(236, 'Serbia', 'RS', 'SRB', 1),(238, 'Zambia', 'ZM', 'ZMB', 1),(239, 'Zimbabwe', 'ZW', 'ZWE', 1)");
		/** 新闻点赞表 */
		db.execSQL("create table already_praised_news(news_id number primary key)");
		// The primary key keeps each comment id at most once, so a plain insert of an id that is
		// already stored fails with a constraint error.
		db.execSQL("create table already_read_reply(comment_id number primary key)");
		// The loop counter is both the row id and the switch key, so the industries get ids 0 to 8
		// in the order of the case labels.
		for (int i = 0; i < 9; i++) {
			String industry = "";
			switch (i) {
				case 0:
					industry = "Education | Translation";
					break;
				case 1:
					industry = "Entertainment | Catering";
					break;
				case 2:
					industry = "IT | Media";
					break;
				case 3:
					industry = "Admin | HR";
					break;
				case 4:
					industry = "Construction | Manufacturing";
					break;
				case 5:
					industry = "Trade | Logistics";
					break;
				case 6:
					industry = "Sales | Customer Service | Marketing";
					break;
				case 7:
					industry = "Finance | Consultancy";
					break;
				case 8:
					industry = "Others";
					break;
				default:
					industry = "";
					break;
			}
			// Bound arguments fill id and name in column order, so names containing quotes need no
			// escaping.
			db.execSQL("insert into industry values(?,?)",new Object[]{i,industry});
		}
		// city_id and pro_id are each unique, but SQLite allows any number of NULLs in a unique
		// column.
		db.execSQL("create table city(id number primary key,city_id number unique,pro_id number unique,name varchar not null)");
		// pro_id is left NULL here, and because of that rule all four rows can coexist; a second
		// row reusing 110000 as city_id would fail.
		db.execSQL("insert into city(id,city_id,name) values (1,110000,'Beijing');");
		db.execSQL("insert into city(id,city_id,name) values (2,440300,'Shenzhen');");
		db.execSQL("insert into city(id,city_id,name) values (3,310000,'Shanghai');");
		db.execSQL("insert into city(id,city_id,name) values (4,440100,'Guangzhou');");
	}

	/**
	 * This is called when the version code is higher than the stored version. With an empty body,
	 * existing tables and rows are kept as they were and only the stored version number changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
