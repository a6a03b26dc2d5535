/**
 * Installs an application from the resources packed beside this class, following an install.cfg
 * script, through either a Swing window or a text menu picked by the first argument. main first
 * lists the jar's entries and then reads install.cfg, which sets the name, font, default path and
 * log id and keeps every trimmed line as the script; whether install.sin and install.net can be
 * read sets two flags and the serial. All state sits in static fields shared by the GUI listeners
 * and the text menu, so locateInstallSource and loadConfiguration must run before either front
 * end. performInstall then walks the script, dispatching each '@' line whose platform suffix
 * matches, and logs to <installPath>/<logId>.log.
 */
public class Install extends javax.swing.JFrame
{

	//////////////////////////////////////////////////
	//
	//	Named Static Variable
	//
	//////////////////////////////////////////////////

	// operation system information
	private final static String  osName = System.getProperty("os.name", "dasamx.OS").trim();
	/**
	 * Picks the first language at startup: "tw" gives lang 1, "cn" gives 2, and any other country
	 * gives 0.
	 */
	private final static String  userCountry = System.getProperty("user.country", "en").toLowerCase().trim();
	/**
	 * The first match wins, in the order windows, linux, mac; any other OS gets 0x63, for which
	 * all three flags below are false.
	 */
	private final static byte    osType = (osName.toLowerCase().indexOf("windows") >= 0) ? (byte)0x01 : (osName.toLowerCase().indexOf("linux") >= 0) ? (byte)0x02 : (osName.toLowerCase().indexOf("mac") >= 0) ? (byte)0x03 : (byte)0x63;
	private final static boolean isWindows = (osType == 0x01);
	private final static boolean isLinux = (osType == 0x02);
	private final static boolean isMac = (osType == 0x03);

	// resource nouns
	private static String appName = "";
	private static String fontFamily = "default";
	private static String installPath = (isWindows) ? "C:\\dasamx" : "/dasamx";

	// command words
	private static String logFilePath = null;
	private static String logId = "install";
	/**
	 * Set by reportFailure when it points System.err at the log file, so it can close the previous
	 * stream on a later failure.
	 */
	private static java.io.PrintStream logStream = null;
	/**
	 * Every install.cfg line, trimmed and in file order, including the setting lines;
	 * performInstall runs it top to bottom.
	 */
	private static String[] scriptLines = null;
	/**
	 * Makes showError, showMessage and writeLog print to the console, and makes createLink and
	 * runSetup skip their GUI steps.
	 */
	private static boolean textMode = false;
	/**
	 * Created on the first readInput and then reused, so input already buffered from System.in is
	 * not lost between reads.
	 */
	private static java.io.BufferedReader inputReader = null;

	// components 
	private static Install installFrame = null;
	/**
	 * Uses a null layout, so the place helpers give each child an absolute position; it must exist
	 * before any of them run.
	 */
	private static javax.swing.JPanel contentPanel = null;
	private static javax.swing.JButton exitButton = null;
	private static javax.swing.JButton installButton = null;
	private static javax.swing.JButton changeButton = null;
	private static javax.swing.JLabel infoLabel = null;

	// layout paramers
	private static java.awt.Font titleFont = null;
	private static java.awt.Font appNameFont = null;
	private static java.awt.Font textFont = null;
	private static java.awt.Font buttonFont = null;
	/**
	 * Index into a '|'-separated message: 0 English, 1 traditional Chinese, 2 simplified Chinese,
	 * the same order as the combo box.
	 */
	private static int lang = 0;

	// resource container
	private static java.util.HashMap messages = new java.util.HashMap();

	// authorize class
	private static boolean hasSinFile = false;
	/**
	 * Becomes true only when the install.net resource reads without an exception; script labels
	 * ending in '*' need it, just as labels ending in '+' need hasSinFile.
	 */
	private static boolean hasNetFile = false;
	/**
	 * Filled by loadConfiguration from install.sin, else install.net, else a placeholder, then
	 * suffixed with "-" and a digit: 1 for sin plus 2 for net, so both present gives "-3".
	 */
	private static String serialNumber = "";
	/**
	 * Only its class is used, as the anchor for getResourceAsStream with absolute names such as
	 * "/install.cfg".
	 */
	private static Object sysPara = new com.pelviren.bjnet.client.ClientConstants();

	// jar file entry information
	private static String[] jarEntries = null;

	/**
	 * Replaced by the manifest entry's time as seconds, day and hour, so 02:07:09 on the 15th
	 * gives "091502"; it stays "000000" when no jar or manifest is found.
	 */
	private static String buildTimestamp = "000000";
	/**
	 * -1 until the first Linux link line asks the user; then 1 or 0 holds for the rest of the run,
	 * so the question comes only once.
	 */
	private static int linkChoice = -1;
	/**
	 * Directory for the Linux launchers, chosen once; empty until the user picks one.
	 */
	private static String desktopDir = "";
	
	/**
	 * Cached by findResources, whose class loader searches every resource location.
	 */
	public static Class installClass;

	//////////////////////////////////////////////////
	//
	//	Required Common Method
	//
	//////////////////////////////////////////////////

	public static void main(String args[])
	{
		try
		{
			// load jar information
			locateInstallSource();

			// load authority, resource, params
			loadConfiguration();
			
			// parse run mode
			if(args.length > 0 && args[0].trim().toLowerCase().equals("text"))
			{
				// run text form and not create GUI
				textMode = true;
				// Loops until the user exits or an install succeeds.
				runTextMenu();
			}
			else
			{
				// run GUI from
				installFrame = new Install();
				textMode = false;
				// installFrame is built first because showDialog uses it as parent and
				// buildInstallerUi runs on it.
				runInstallerGui();
			}
		}
		catch (Exception exception) { failAndExit(exception); }
	}

	//////////////////////////////////////////////////
	//
	//	RESOURCE ACCESS TOOLKIT
	//
	//////////////////////////////////////////////////

	private static void locateInstallSource() throws Exception
	{
		// Tries three marker resources in turn and takes the first one found exactly once; none,
		// or more than one copy, moves on to the next. If all three fail, jarEntries stays null
		// and wildcard copies do nothing.
		String[] list;
		if ((list = findResources("/Install.class")) == null || list.length > 1)
		{
			if ((list = findResources("/install.gif")) == null || list.length > 1)
			{
				if ((list = findResources("/install.cfg")) == null || list.length > 1) return;
			}
		}
		// Cuts the entry part at '!' and the scheme: "file:/C:/x/a.jar!/Install.class" gives
		// "C:/x/a.jar", while "file:/opt/a.jar!/..." gives "opt/a.jar", which the next step makes
		// "/opt/a.jar".
		String filename = list[0].trim().split("[!]")[0].trim();
		if (filename.startsWith("file:/")) filename = filename.substring(6);
		if (filename.indexOf(':') < 0 && !filename.startsWith("/")) filename = "/" + filename;
		jarEntries = listJarEntries(filename);
	}

	private static String[] findResources(String entry) throws Exception
	{
		String arg;
		// ClassLoader.getResources takes names without a leading '/', so it is stripped here.
		if ((arg = entry.trim()).startsWith("/")) arg = arg.substring(1);
		java.util.Enumeration list = ((installClass == null) ? (installClass = loadClass("Install")) : installClass).getClassLoader().getResources(arg);
		// The file parts of all matches are joined with ';' and split again; no match returns null
		// rather than an empty array.
		StringBuffer urls = new StringBuffer();
		while (list.hasMoreElements())
		{
			java.net.URL url = (java.net.URL)list.nextElement();
			if (urls.length() > 0) urls.append(";");
			urls.append(url.getFile());
		}
		if (urls.length() < 1) return null;
		return urls.toString().split(";");
	}

	private static String[] listJarEntries(String file)
	{
		try
		{
			// Names are prefixed with '/' so they match the resource path form copyResource uses,
			// such as "/web/a.jar"; directories are left out.
			StringBuffer entries = new StringBuffer();
			java.util.jar.JarFile jarFile;
			// URL file parts are percent-encoded, for example a space as %20, so they are decoded
			// before the jar is opened. A literal '+' is kept, as URLDecoder would make it a space.
			java.util.Enumeration enumeration = (jarFile = new java.util.jar.JarFile(java.net.URLDecoder.decode(file.replace("+", "%2B"), "UTF-8"))).entries();
			while (enumeration.hasMoreElements())
			{
				Object object;
				if ((object = enumeration.nextElement()) instanceof java.util.jar.JarEntry)
				{
					java.util.jar.JarEntry jarEntry;
					String name = (jarEntry = (java.util.jar.JarEntry)object).getName().trim();
					if (!jarEntry.isDirectory())
					{
						if (entries.length() > 0) entries.append(";");
						entries.append("/").append(name);
					}
					if (name.toUpperCase().equals("META-INF/MANIFEST.MF"))
					{
						java.util.Date date = new java.util.Date(jarEntry.getTime());
						// The date format is seconds, day of month and hour, each two digits.
						buildTimestamp = (new java.text.SimpleDateFormat("ssddHH")).format(date);
					}
				}
			}
			jarFile.close();
			if (entries.length() < 1) return null;
			return entries.toString().split(";");
		}
		catch (Exception exception)
		{
			// Any failure, such as a path that is not a jar, prints the stack trace and returns
			// null, so the install still runs without wildcard copies.
			System.out.println("=====>getJarResources() error, file=" + file);
			exception.printStackTrace();
			return null;
		}
	}

	//////////////////////////////////////////////////
	//
	//	GUI BASE ELEMENT
	//
	//////////////////////////////////////////////////

	private static void runInstallerGui() throws Exception
	{
		try
		{
			// A failure keeps the default look and feel.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exception) { }
		titleFont = new java.awt.Font("default", java.awt.Font.PLAIN, 21);
		appNameFont = new java.awt.Font(fontFamily, java.awt.Font.ITALIC | java.awt.Font.BOLD, 31);
		textFont = new java.awt.Font("default", java.awt.Font.PLAIN, 15);
		buttonFont = new java.awt.Font("default", java.awt.Font.PLAIN, 15);
		// These defaults are set before any dialog is shown, so the language dialog and every
		// later JOptionPane use them.
		javax.swing.UIManager.put("OptionPane.messageFont", textFont);
		javax.swing.UIManager.put("OptionPane.buttonFont", buttonFont);
		javax.swing.UIManager.put("OptionPane.messageForeground", new java.awt.Color(0, 0, 165));
		javax.swing.UIManager.put("Label.font", textFont);
		javax.swing.UIManager.put("Button.font", buttonFont);

		lang = (userCountry.equals("tw")) ? 1 : (userCountry.equals("cn")) ? 2 : 0;
		javax.swing.JLabel titleLabel;
		(titleLabel = new javax.swing.JLabel("DASAMX Installer")).setFont(titleFont);
		titleLabel.setForeground(new java.awt.Color(0, 100, 0));
		javax.swing.JLabel languageLabel;
		(languageLabel = new javax.swing.JLabel("Select Language :   " + ((lang == 1) ? "(請選擇安裝畫面語言)" : "(请选择安装画面语言)") + repeatString(" ", 30))).setFont(textFont);
		javax.swing.JComboBox comboBox;
		(comboBox = new javax.swing.JComboBox(new Object[]{ "English    (英文)", "Traditional Chinese    (繁體中文)", "Simplified Chinese    (简体中文)" })).setFont(textFont);
		comboBox.setForeground(new java.awt.Color(0, 0, 225));
		comboBox.setSelectedIndex(lang);
		// Button 0 is Yes, 1 is a spacer label and 2 is No; anything but 0, including closing the
		// dialog (-1), exits.
		if (showDialog("", new Object[] { " ", titleLabel, " ", languageLabel, comboBox, " ", " " }, new Object[]{ "      Yes (是)      ", new javax.swing.JLabel(" "), "      No (否)      " }, javax.swing.JOptionPane.QUESTION_MESSAGE) != 0) System.exit(0);
		lang = comboBox.getSelectedIndex();
		// appName may hold '|' variants, resolved only now that lang is final.
		appName = selectLanguageVariant(appName);
		installFrame.buildInstallerUi();
		// pack uses the preferred size layoutWindow gave the panel inside buildInstallerUi.
		installFrame.pack();
		installFrame.setVisible(true);
	}

	private void buildInstallerUi()
	{
		setResizable(false);
		// Closing the window disposes it without calling System.exit.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setTitle("DASAMX Installer ( " + appName + " )");
		contentPanel = new javax.swing.JPanel(null)
		{
			{
				setOpaque(false);
				setBorder(new javax.swing.border.EtchedBorder());
			}

			// Tiles install.gif over the whole panel, reading the image from the resource on each
			// paint; if it is missing the error is swallowed and no background is drawn.
			// super.paint then draws the children on top, which the non-opaque panel lets show.
			public final void paint(java.awt.Graphics g0)
			{
				java.awt.Image image = null;
				try
				{
					image = new javax.swing.ImageIcon(readStreamBytes(getClass().getResourceAsStream("/install.gif"), 0L, 0)).getImage();
				}
				catch (Exception exception) { }
				if (image != null)
				{
					java.awt.Graphics2D g = (java.awt.Graphics2D)g0;
					int h = image.getHeight(this);
					int w = image.getWidth(this);
					for (int y = 0; y < getHeight(); y += h)
					{
						for (int x = 0; x < getWidth(); x += w) g.drawImage(image, x, y, this);
					}
				}
				super.paint(g0);
			}
		};
		installButton = new javax.swing.JButton(lookupMessage("install"));
		exitButton = new javax.swing.JButton(lookupMessage("exit"));
		changeButton = new javax.swing.JButton(lookupMessage("change") + "..");
		final javax.swing.JTextField textField = new javax.swing.JTextField(installPath, 28);
		javax.swing.JLabel installToLabel = new javax.swing.JLabel(lookupMessage("install_to") + " :");
		infoLabel = new javax.swing.JLabel(lookupMessage("serial") + ": " + serialNumber + ".   " + lookupMessage("os") + ": " + osName + ".   (" + buildTimestamp + ")");
		javax.swing.JLabel welcomeLabel = new javax.swing.JLabel(lookupMessage("welcome") + " ...");
		javax.swing.JLabel appNameLabel = new javax.swing.JLabel(appName);
		// Width of one "0" in the label font, used as the indent unit: the application name sits 8
		// digits in.
		int digitWidth = (new javax.swing.JLabel("0")).getPreferredSize().width;
		// Both main buttons share one size: twice the install button's preferred width and 1.4
		// times its height.
		java.awt.Dimension dimension = new java.awt.Dimension(installButton.getPreferredSize().width * 2, (int)(installButton.getPreferredSize().height * 1.4));
		installButton.setPreferredSize(dimension);
		exitButton.setPreferredSize(dimension);
		welcomeLabel.setForeground(new java.awt.Color(0, 85, 0));
		appNameLabel.setForeground(new java.awt.Color(0, 0, 110));
		infoLabel.setForeground(new java.awt.Color(100, 100, 95));
		// Each later placement reads the position of the component placed before it, so this order
		// is required; layoutWindow adds the margins afterwards.
		placeComponent(welcomeLabel, 0, 0, titleFont);
		placeBelow(welcomeLabel, appNameLabel, digitWidth * 8, 5, appNameFont);
		placeBelow(appNameLabel, installToLabel, 0, 30, textFont);
		placeBelow(installToLabel, textField, 0, 3, textFont);
		placeRightOf(textField, changeButton, 2, 0, textFont);
		placeBelow(textField, infoLabel, 0, 12, textFont);
		// The exit button is placed one button width to the right of the install button's right
		// edge.
		placeBelow(installToLabel, installButton, 50, 105, buttonFont);
		placeRightOf(installButton, exitButton, dimension.width, 0, buttonFont);
		// Margins: top 35, right 40, bottom 35 and left 35.
		layoutWindow(35, 40, 35, 35);
		// Shifts both buttons so their span is centred: span = exit right edge minus install left
		// edge. For a 700-wide panel, install x 85 and span 600, elementX = (700 - 600) / 2 - 85 =
		// -35, so install moves to x 50.
		int elementX = (contentPanel.getPreferredSize().width - ((exitButton.getX() + exitButton.getPreferredSize().width) - installButton.getX())) / 2 - installButton.getX();
		installButton.setLocation(installButton.getX() + elementX, installButton.getY());
		exitButton.setLocation(exitButton.getX() + elementX, exitButton.getY());
		installButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent actionEvent)
			{
				try
				{
					// The edited path is copied into installPath before performInstall reads it.
					setInstallPath(textField.getText());
					getInstallButton().setEnabled(false);
					getExitButton().setEnabled(false);
					getChangeButton().setEnabled(false);
					textField.setEnabled(false);
					getInstallFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
					// Success exits; an exception goes to reportError, which also exits. Controls
					// are re-enabled below only when performInstall returns false, such as on a
					// path error or a declined reinstall.
					if (runInstallFromUi()) System.exit(0);
				}
				catch (Exception exception)
				{
					reportError(exception);
				}
				getInstallButton().setEnabled(true);
				getExitButton().setEnabled(true);
				getChangeButton().setEnabled(true);
				textField.setEnabled(true);
				getInstallFrame().setCursor(java.awt.Cursor.getDefaultCursor());
			}
		});
		exitButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent actionEvent)
			{
				System.exit(0);
			}
		});
		changeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent actionEvent)
			{
				// browseDirectory returns the current text when the chooser is cancelled, so the
				// field is left unchanged.
				textField.setText(browseDirectory(textField.getText().trim()));
			}
		});
	}

	/**
	 * Choice 1 reads a new path, where an empty line keeps the old one; 0 exits; 9 installs and
	 * exits on success; any other input shows the menu again.
	 */
	private static void runTextMenu() throws Exception
	{ 
		String result = null;
		while (true)
		{ 
			System.out.println("\n\n" + repeatString("-", 40)); 
			System.out.println(""); 
			System.out.println("**** DASAMX Installer (" + appName + ") ****"); 
			System.out.println("(NO:" + serialNumber + ". OS:" + osName + ". " + buildTimestamp + ")"); 
			System.out.println(""); 
			System.out.println("1) Change install path [" + installPath + "]"); 
			System.out.println(""); 
			System.out.println("9) Install"); 
			System.out.println(""); 
			System.out.println("0) Exit"); 
			System.out.println(""); 
			System.out.println(repeatString("-", 40)); 
			if ((result = readInput("Input 1,9,0?  And press [enter] ", "")).equals("1")) 
			{ 
				System.out.println("\n" + repeatString("-", 40)); 
				installPath = readInput("Input install path : ", installPath); 
			} 
			else if (result.equals("0")) { System.exit(0); } 
			else if (result.equals("9"))
			{ 
				if (performInstall()) System.exit(0); 
			}
		}
	}

	/**
	 * Reads one line. An empty line returns defaultValue as given; other input is trimmed. End of
	 * input exits, as choice 0 does. The default is shown in brackets only when it is non-empty.
	 */
	private static String readInput(String prompt, String defaultValue) throws Exception
	{
		if (prompt != null && prompt.length() > 0)
		{ 
			if (defaultValue != null && defaultValue.length() > 0) prompt += "[" + defaultValue + "]"; 
			System.out.println(prompt); 
		}
		if (inputReader == null) inputReader = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		String result = inputReader.readLine(); 
		// readLine returns null at end of input, which ends the program.
		if (result == null) System.exit(0); 
		if (result.length() == 0) return defaultValue; 
		return result.trim();
	}

	private static boolean performInstall() throws Exception
	{
		// Rejects a path shorter than 2 characters, such as "" or "/".
		if (installPath.length() < 2) { beep(); showError(lookupMessage("path_err")); return false; }
		// Backslashes become slashes and the double-slash collapse runs twice, so runs of up to
		// four slashes shrink to one: "C:\a\\\\b\" becomes "C:/a/b/", then "C:/a/b" below.
		installPath = installPath.replace('\\', '/').replaceAll("[/][/]", "/").replaceAll("[/][/]", "/");
		if (installPath.endsWith("/")) installPath = installPath.substring(0, installPath.length() - 1);
		// With noFile false every component, including the last, is created as a directory.
		makeDirectories(installPath, false);
		logFilePath = installPath + "/" + logId + ".log";
		// The log is overwritten, not appended, at the start of each install.
		writeTextFile(logFilePath, "BEG: " + currentTimestamp() + newlines(2));
		String line;
		for (int i = 0; i < scriptLines.length; i++)
		{
			// Only lines starting with '@' whose platform suffix matches run; setting lines such
			// as @app_name start with '@' but match no branch below and are skipped.
			if ((line = scriptLines[i]).startsWith("@") && matchesPlatform(line))
			{
				// @exit stops the script but still reports success below.
				if (line.startsWith("@exit"))
				{
					writeLog(line);
					break;
				}
				// @break ends the whole program without the success message.
				if (line.startsWith("@break"))
				{
					writeLog(line);
					System.exit(0);
					continue;
				}
				// A false return from @find_sys aborts the install.
				if (line.startsWith("@find_sys"))
				{
					writeLog(line);
					if (!findExistingInstall(line)) return false;
					continue;
				}
				// These repeat the platform check by osType; a plain "@copy" line has no suffix
				// and runs on every OS.
				if (line.startsWith("@copy.win") && osType != 0x01) continue;
				if (line.startsWith("@copy.linux") && osType != 0x02) continue;
				if (line.startsWith("@copy"))
				{
					writeLog(line);
					copyResource(line);
					continue;
				}
				if (line.startsWith("@link.win") && osType != 0x01) continue;
				if (line.startsWith("@link.linux") && osType != 0x02) continue;
				if (line.startsWith("@link"))
				{
					writeLog(line);
					createLink(line);
					continue;
				}
				if (line.startsWith("@write_able"))
				{
					writeLog(line);
					if (!checkWritableFiles(line)) return false;
					continue;
				}
				// "@exec3" and other labels starting with "@exec" also land here; execCommand
				// tells them apart.
				if (line.startsWith("@exec"))
				{
					writeLog(line);
					execCommand(line);
					continue;
				}
				if (line.startsWith("@setup"))
				{
					writeLog(line);
					runSetup(line);
					continue;
				}
				if (line.startsWith("@sleep"))
				{
					writeLog(line);
					sleepCommand(line);
				}
			}
		}
		// Reached after the last line or an @exit.
		beep();
		showMessage(lookupMessage("install_ok") + " \n" + lookupMessage("website") + " http://www.vendor.example");
		if (logFilePath != null) writeFile((newlines(1) + "END: " + currentTimestamp()).getBytes(), logFilePath, true);
		return true;
	}

	private static boolean matchesPlatform(String line)
	{
		// The label is the text before '=', such as "@copy.win+" in "@copy.win+=/a.jar"; a line
		// with no '=' is its own label.
		String label = (line.indexOf("=") > 0) ? line.substring(0, line.indexOf("=")).trim() : line.trim();
		String[] parts;
		// a trailing '+' needs install.sin, a trailing '*' needs install.net
		if (label.endsWith("+") || label.endsWith("*"))
		{
			if (label.endsWith("+") && !hasSinFile) return false;
			if (label.endsWith("*") && !hasNetFile) return false;
			label = label.substring(0, label.length() - 1);
		}
		// A label with no '.' suffix runs on every OS; "@copy.mac*" needs install.net and then
		// matches only on a Mac.
		if ((parts = label.split("[.]")).length < 2) return true;
		String lowerName;
		if ((lowerName = parts[1].trim().toLowerCase()).equals("win") && isWindows) return true;
		if (lowerName.equals("linux") && isLinux) return true;
		if (lowerName.equals("mac") && isMac) return true;
		return false;
	}

	private static void loadConfiguration() throws Exception
	{
		java.io.InputStream config;
		// Looked up through sysPara's class; a missing install.cfg throws, and main reports it and
		// exits.
		if ((config = sysPara.getClass().getResourceAsStream("/install.cfg")) == null) throw new Exception("[E3] No install.cfg!");
		byte[] configFile = readBytes(config, 0L, 0);
		// Lines split on '\n' and are trimmed, which also drops a trailing '\r'.
		String[] lines = new String(configFile, "UTF-8").split("[\n]");
		for (int i = 0; i < lines.length; i++)
		{
			lines[i] = lines[i].trim();
			if (lines[i].startsWith("@") && matchesPlatform(lines[i]))
			{
				String[] values;
				if (lines[i].startsWith("@app_name"))
				{
					appName = (values = parseArgs(lines[i]))[0].trim();
					if (values.length > 1) fontFamily = values[1].trim();
				}
				else if (lines[i].startsWith("@app_path"))
				{
					installPath = (values = parseArgs(lines[i]))[0].trim();
					// "sys::" names a system property, so "@app_path=sys::user.home" installs
					// under the user's home; a missing property gives "", which performInstall
					// rejects.
					if (installPath.startsWith("sys::")) installPath = System.getProperty(installPath.substring(5), "").trim();
				}
				else if (lines[i].startsWith("@log_id"))
				{
					String value;
					if ((value = (values = parseArgs(lines[i]))[0].trim()) != null && value.length() > 0) logId = value;
				}
			}
		}
		scriptLines = lines;
		try
		{
			// A missing resource makes readBytes throw, so the flag stays false and the serial
			// unchanged.
			byte[] sin = 
					(readBytes(sysPara.getClass().getResourceAsStream("/install.sin"), 0L, 0));
			hasSinFile = true;
			if (serialNumber.length() < 1)
				serialNumber = new String(sin, "UTF-8");
		}
		catch (Exception exception) { }
		try
		{
			byte[] sin = 
					(readBytes(sysPara.getClass().getResourceAsStream("/install.net"), 0L, 0));
			hasNetFile = true;
			if (serialNumber.length() < 1)
				serialNumber = new String(sin, "UTF-8");
		}
		catch (Exception exception) { }
		if (serialNumber.length() < 1) serialNumber = "xx-xxx-xxxx";
		int i = 0;
		if (hasSinFile) i += 1;
		if (hasNetFile) i += 2;
		serialNumber += "-" + i;
		loadMessages();
	}

	/**
	 * Reads one argument as milliseconds; a blank, non-numeric or non-positive value does nothing,
	 * and values above 60000 are capped at 60000.
	 */
	private static void sleepCommand(String line) throws Exception
	{
		String value;
		if ((value = parseArgs(line)[0].trim()).length() < 1) return;
		int ms = 0;
		try
		{
			ms = Integer.parseInt(value);
		}
		catch (Exception exception) { }
		if (ms < 1) return;
		if (ms > 60000) ms = 60000;
		Thread.sleep(ms);
	}

	private static void copyResource(String line) throws Exception
	{
		String[] values;
		// Arguments are source resource, target file and overwrite flag, where the flag defaults
		// to "1".
		String inFileName = (values = parseArgs(line))[0].trim();
		String outFileName = (values.length > 1) ? values[1].trim() : "";
		String overwrite = (values.length > 2) ? values[2].trim() : "1";
		String extension;
		if ((extension = getExtension(inFileName)).length() > 0) extension = "." + extension;
		if (inFileName.endsWith("/**" + extension))
		{
			if (jarEntries == null) return;
			String subPath = inFileName.substring(0, inFileName.length() - (2 + extension.length()));
			for (int i = 0; i < jarEntries.length; i++)
			{
				if (jarEntries[i].startsWith(subPath) && (extension.length() <= 0 || jarEntries[i].endsWith(extension)))
				{
					// An empty target lets the recursive call place the entry under installPath at
					// its own path.
					String dest = (outFileName.length() > 0) ? outFileName + jarEntries[i] : "";
					copyResource("=" + jarEntries[i] + "," + dest + "," + overwrite);
				}
			}
			return;
		}
		if (inFileName.length() < 1)
		{
			showError("cmd=" + line);
			return;
		}
		// A target shorter than 3 characters means installPath plus the resource path, so
		// "/x/a.jar" goes to "C:/dasamx/x/a.jar".
		if (outFileName.length() < 3) outFileName = installPath + inFileName;
		if (overwrite.equals("0") && fileExists(outFileName)) return;
		// noFile true treats the last component as the file name, so only its parent folders are
		// created.
		makeDirectories(outFileName, true);
		copyStreamToFile(sysPara.getClass().getResourceAsStream(inFileName), outFileName);
	}

	private static boolean checkWritableFiles(String line) throws Exception
	{
		// Without '=' a fixed list of four jars under installPath is checked.
		String[] filenames = (line.indexOf("=") > 0) ? parseArgs(line) : new String[]{ installPath + "/e3010001/web/WEB-INF/lib/bjn_jdbc.jar", installPath + "/e3010001/web/WEB-INF/lib/bjn_jdbc_pg.jar", installPath + "/e3010001/web/WEB-INF/lib/bjn_jdbc_ms.jar", installPath + "/e3010001/web/WEB-INF/lib/bjn_jdbc_or.jar" };
		for (int i = 0; i < filenames.length; i++)
		{
			// Tests each file by renaming it to name+"2" and back; a failed rename shows write_err
			// and stops the install.
			String filename2 = (filenames[i] = filenames[i].trim()) + "2";
			if (fileExists(filenames[i]))
			{
				java.io.File file1 = new java.io.File(filenames[i]);
				java.io.File file2 = new java.io.File(filename2);
				if (!file1.renameTo(file2))
				{
					showError(lookupMessage("write_err") + "\n" + filenames[i]);
					return false;
				}
				file2.renameTo(file1);
			}
		}
		return true;
	}

	private static void createLink(String line) throws Exception
	{
		// Text mode only logs link lines.
		if (textMode)
		{
			System.out.println(">>>[Text Mode] Ignore link command:\n" + line + "\n");
			if (logFilePath != null) writeLog(">>[Text] link: " + line);
			return;
		}
		if (isWindows)
		{
			String[] values;
			// The Windows form is name, icon, target, working directory and an optional keep flag,
			// where "1" (the default) deletes the script afterwards.
			if ((values = parseArgs(line)).length < 4)
			{
				showError("CMD=" + line);
				return;
			}
			String name = values[0].trim();
			String iconPath = values[1].trim();
			String runPath = values[2].trim();
			String exePath = values[3].trim();
			String removeLink = (values.length > 4) ? values[4].trim() : "1";
			String scriptPath = installPath + "/link.vbs";
			String script = "set WshShell = CreateObject('Wscript.shell')\r\n" + "strDesktop = WshShell.SpecialFolders('Desktop')\r\n" + "set oMyShortcut = WshShell.CreateShortcut(strDesktop + '/" + name + ".lnk')\r\n" + "oMyShortcut.WindowStyle = 7\r\n" + "oMyShortcut.IconLocation = '" + iconPath + "'\r\n" + "OMyShortcut.TargetPath = '" + runPath + "'\r\n" + "oMyShortCut.WorkingDirectory = '" + exePath + "'\r\n" + "oMyShortCut.Save\r\n";
			// Single quotes become the double quotes VBScript needs, and every '/' in the script,
			// paths included, becomes '\'.
			writeTextFile(scriptPath, (script = script.replace('\'', '"')).replace('/', '\\'));
			java.lang.Process process;
			process = java.lang.Runtime.getRuntime().exec(new String[]{ "wscript.exe", scriptPath });
			// Waits for wscript so the script file is finished with before it is deleted.
			process.waitFor();
			if (removeLink.equals("1")) deleteFile(scriptPath);
		}
		if (isLinux)
		{
			if (linkChoice < 0)
			{
				linkChoice = (confirm(lookupMessage("link_sh"))) ? 1 : 0;
				if (linkChoice == 1)
				{
					desktopDir = chooseDirectory(desktopDir);
					// chooseDirectory returns the old value on cancel, and desktopDir starts
					// empty, so cancelling the first choice turns links off.
					if (desktopDir.length() < 1) linkChoice = 0;
				}
			}
			if (linkChoice == 1)
			{
				String[] values;
				if ((values = parseArgs(line)).length < 2)
				{
					showError("CMD=" + line);
					return;
				}
				String name = values[0].trim();
				String exePath = values[1].trim();
				// The Linux form is name and executable path; the launcher is written to the
				// chosen desktop folder.
				String scriptPath = desktopDir + "/" + name + ".sh";
				try
				{
					// The launcher hands the util directory and "<exePath>.sh" to perform.sh, each quoted
					// so a path with a space stays one word.
					writeTextFile(scriptPath, "#!/bin/sh\n" + "exec '" + installPath + "/e3010001/util/perform.sh' '" + installPath + "/e3010001/util' '" + exePath + ".sh'\n");
					// chmod runs three times with 100 ms pauses, without waiting for any of the
					// processes.
					for (int i = 0; i < 3; i++)
					{
						java.lang.Runtime.getRuntime().exec(new String[]{ "chmod", "+x", scriptPath });
						Thread.sleep(100L);
					}
				}
				catch (Exception exception)
				{
					// A failure is reported but the install goes on.
					reportFailure(exception, false);
				}
			}
		}
	}

	private static void runSetup(String line) throws Exception
	{
		if (!isWindows && !isLinux) return;
		if (textMode)
		{
			// Text mode prints the setup command for the user to run instead of starting it.
			showMessage(lookupMessage("exec") + "  " + installPath + "/e3010001/util/setup." + ((isWindows) ? "bat" : "sh") + " text");
			return;
		}
		if (confirm(lookupMessage("exec") + "  " + installPath + "/e3010001/util/setup." + ((isWindows) ? "bat" : "sh") + "\n" + lookupMessage("run_now") + " ?") == false) return;
		try
		{
			String path = (isWindows) ? installPath.replace('/', '\\') : installPath;
			java.lang.Process process = null;
			// Each argument is passed whole, so a path with a space stays one argument. The setup's
			// output is discarded so it cannot block on a full pipe.
			java.lang.ProcessBuilder.Redirect discard = java.lang.ProcessBuilder.Redirect.DISCARD;
			if (isWindows) process = new java.lang.ProcessBuilder(path + "\\e3010001\\util\\perform.bat", path.substring(0, 2), path.substring(2) + "\\e3010001\\util", "setup.bat").redirectOutput(discard).redirectError(discard).start();
			else if (isLinux) process = new java.lang.ProcessBuilder(path + "/e3010001/util/perform.sh", path + "/e3010001/util", "setup.sh").redirectOutput(discard).redirectError(discard).start();
			// The process is not waited on; after a fixed 2.5 s pause the message below tells the
			// user how to run it by hand.
			Thread.sleep(2500L);
		}
		catch (Exception exception)
		{
			reportFailure(exception, false);
		}
		showMessage(lookupMessage("not_appe") + ",\n" + lookupMessage("exec") + "  " + installPath + "/e3010001/util/setup." + ((isWindows) ? "bat" : "sh"));
	}

	private static void execCommand(String line) throws Exception
	{
		int i;
		if ((i = line.indexOf("=")) < 0) return;
		String cmd;
		if ((cmd = line.substring(i + 1).trim()).length() < 1) return;
		java.lang.Process process;
		// The label is the part before any '.', so "@exec.win=..." has label "@exec".
		String label = line.substring(0, i).split("[.]")[0].trim();
		// "||" becomes '/' after the Windows backslash conversion, so a literal slash can survive.
		// On Windows "$PATH$/x.exe ||s" becomes "C:\dasamx\x.exe /s". The command is split on
		// whitespace before $PATH$ is expanded, so a path with a space stays one argument.
		String[] args = cmd.split("[ \t]+");
		for (int j = 0; j < args.length; j++) args[j] = expandPath(args[j], true).replaceAll("[|][|]", "/");
		// This string is only written to the log.
		String cmdX = expandPath(cmd, true).replaceAll("[|][|]", "/");
		if (logFilePath != null) writeFile(("command:" + cmdX).getBytes(), logFilePath, true);
		// Only @exec3 reads the output, after the command; any other output is discarded so the
		// command cannot block on a full pipe.
		java.lang.ProcessBuilder.Redirect discard = java.lang.ProcessBuilder.Redirect.DISCARD;
		process = new java.lang.ProcessBuilder(args).redirectOutput(label.equals("@exec3") ? java.lang.ProcessBuilder.Redirect.PIPE : discard).redirectError(discard).start();
		int code = 999;
		// Only "@exec" waits for the exit code; other labels log 999.
		if (label.equals("@exec")) code = process.waitFor();
		if (logFilePath != null) writeFile((", code:" + code + newlines(1)).getBytes(), logFilePath, true);
		if (logFilePath != null && label.equals("@exec3"))
		{
			// readBytes reads until the command closes its output, so this waits for the command
			// to finish.
			byte[] response = readBytes(process.getInputStream(), 0L, 0);
			writeFile(("return:" + new String(response) + newlines(1)).getBytes(), logFilePath, true);
		}
	}

	private static boolean findExistingInstall(String arg) throws Exception
	{
		// Without '=' three fixed files under installPath mark an existing install.
		String[] filenames = (arg.indexOf("=") > 0) ? parseArgs(arg) : new String[]{ installPath + "/e3010001/web/xclient/e3010001_client.jar", installPath + "/e3010001/web/WEB-INF/lib/bjn_pro_server.jar", installPath + "/e3010001/web/WEB-INF/classes/xconfig.cfg" };
		for (int i = 0; i < filenames.length; i++)
		{
			// Any missing marker counts as no existing install, so the install goes on.
			if (!fileExists(filenames[i].trim())) return true;
		}
		if (textMode)
		{
			String res;
			do
			{
				System.out.println("\n" + repeatString("-", 40));
				// An empty line takes the default "y"; any answer other than y or n asks again.
				if ((res = readInput("Find already installed in [" + installPath + "]. \nInstall again? \nInput (y/n)?  and press [enter] ", "y")).toLowerCase().trim().equals("y")) return true;
			}
			while (!res.toLowerCase().trim().equals("n"));
			return false;
		}
		// The find_sys message shows installPath through its $PATH$.
		return confirm(lookupMessage("find_sys"));
	}

	private static void showError(String msg) throws Exception
	{
		beep();
		if (textMode) System.out.println("\r\nERR: " + msg + "\r\n");
		else
		{
			Object[] buttonOptions = { "      " + lookupMessage("ok") + "      " };
			showDialog("Error", new Object[] { " ", msg, " ", " " }, buttonOptions, javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		// The error is also appended to the log once a log path exists.
		if (logFilePath != null) writeFile(("\n" + "ERR: " + msg + newlines(1)).getBytes(), logFilePath, true);
	}

	private static void showMessage(String msg) throws Exception
	{
		if (textMode) System.out.println("\r\nMSG: " + msg + "\r\n");
		else
		{
			Object[] buttonOptions = { "      " + lookupMessage("ok") + "      " };
			showDialog("Message", new Object[] { " ", msg, " ", " " }, buttonOptions, javax.swing.JOptionPane.INFORMATION_MESSAGE);
		}
		if (logFilePath != null) writeFile(("\n" + "MSG: " + msg + newlines(1)).getBytes(), logFilePath, true);
	}

	/**
	 * Shows a dialog in both modes; Yes is index 0, so No, the spacer or closing the dialog gives
	 * false.
	 */
	private static boolean confirm(Object message) throws Exception
	{
		beep();
		Object[] buttonOptions = new Object[]{ "    " + lookupMessage("yes") + "    ", new javax.swing.JLabel(" "), "    " + lookupMessage("no") + "    " };
		if (showDialog("Option", new Object[] { " ", message, " ", " " }, buttonOptions, javax.swing.JOptionPane.QUESTION_MESSAGE) == 0) return true;
		return false;
	}

	/**
	 * Pads every non-blank string line with 12 spaces, which widens the dialog; the message array
	 * is changed in place. Returns the clicked button's index, or -1 if the dialog is closed.
	 */
	private static int showDialog(String title, Object[] message, Object[] buttons, int messageType) throws Exception
	{
		for (int i = 0; i < message.length; i++)
		{
			// For "a\nb", 12 spaces are added at the end and before each newline, giving "a" + 12
			// spaces + "\n" + "b" + 12 spaces.
			if (message[i] instanceof String && ((String)message[i]).trim().length() > 0)
			{
				message[i] = message[i] + repeatString(" ", 12);
				message[i] = ((String)message[i]).replaceAll("[\n]", repeatString(" ", 12) + "\n");
			}
		}
		return javax.swing.JOptionPane.showOptionDialog(installFrame, message, "DASAMX Installer " + title, javax.swing.JOptionPane.DEFAULT_OPTION, messageType, null, buttons, buttons[0]);
	}

	private static void writeLog(String line) throws Exception
	{
		if (textMode) System.out.println("LOG: " + line);
		// The leading '@' is dropped in the log file.
		if (logFilePath != null) writeFile(("LOG: " + line.substring(1) + newlines(1)).getBytes(), logFilePath, true);
	}

	private static String[] parseArgs(String cmd) throws Exception
	{
		int i;
		// A line with no '=' yields one empty argument, so callers indexing [0] still work.
		if ((i = cmd.indexOf('=')) < 0) return new String[]{ "" };
		// $PATH$ is expanded without slash conversion before the split on commas, so an argument
		// cannot hold a comma; elements are not trimmed, so callers trim them.
		return expandPath(cmd.substring(i + 1), false).trim().split("[,]");
	}

	private static String expandPath(String value, boolean changePathType)
	{
		String expandedPath = value.replace("$PATH$", installPath);
		// On Windows the conversion also turns every '/' in the value into '\'.
		if (changePathType && isWindows) expandedPath = expandedPath.replace('/', '\\');
		return expandedPath;
	}

	private static byte[] readBytes(java.io.InputStream inStream, long offset, int bufferLength) throws Exception
	{
		byte[] readBuffer = null;
		try
		{
			// A negative offset or length, or a short skip, returns null; bufferLength 0 reads to
			// the end.
			if (offset < 0L || bufferLength < 0 || skipStream(inStream, offset) == false) return null;
			if (bufferLength == 0) return readAll(inStream);
			else
			{
				byte[] buffer = new byte[bufferLength];
				int actualLength;
				// One read only: the result holds at most bufferLength bytes, and is null when
				// that read returns nothing.
				if ((actualLength = inStream.read(buffer)) == bufferLength) readBuffer = buffer;
				else if (actualLength > 0)
				{
					readBuffer = new byte[actualLength];
					System.arraycopy(buffer, 0, readBuffer, 0, actualLength);
				}
			}
		}
		finally { try { inStream.close(); } catch (Exception exception) { } }
		return readBuffer;
	}

	private static byte[] readAll(java.io.InputStream inStream) throws Exception
	{
		byte[] buffer = null;
		byte[] buf = new byte[512];
		int count = 0;
		while ((count = inStream.read(buf)) != -1) buffer = appendRange(buffer, buf, 0, count);
		try { inStream.close(); } catch (Exception exception) { }
		// An empty stream gives a zero-length array, not null.
		if (buffer == null) return new byte[0];
		else return buffer;
	}

	private static boolean skipStream(java.io.InputStream inStream, long offset) throws Exception
	{
		if (offset < 1L) return true;
		// A skip shorter than offset counts as failure.
		if (inStream.skip(offset) == offset) return true;
		else return false;
	}

	private static byte[] appendRange(byte[] baseBuffer, byte[] addBuffer, int addStart, int addLength)
	{
		// A null addBuffer returns the base buffer unchanged.
		if (addBuffer == null) return concatBytes(baseBuffer, null);
		byte[] tempBuffer = new byte[addLength];
		System.arraycopy(addBuffer, addStart, tempBuffer, 0, addLength);
		return concatBytes(baseBuffer, tempBuffer);
	}

	private static byte[] concatBytes(byte[] a, byte[] b)
	{
		// When either side is null the other is returned as is, not copied.
		if (a == null) return b;
		if (b == null) return a;
		byte[] buf = new byte[a.length + b.length];
		System.arraycopy(a, 0, buf, 0, a.length);
		System.arraycopy(b, 0, buf, a.length, b.length);
		return buf;
	}

	private static void copyStream(java.io.InputStream inStream, java.io.OutputStream outStream) throws Exception
	{
		synchronized (inStream)
		{
			synchronized (outStream)
			{
				byte[] buf = new byte[256];
				int numRead;
				while ((numRead = inStream.read(buf)) != -1) outStream.write(buf, 0, numRead);
			}
		}
	}

	private static void copyStreamToFile(java.io.InputStream inStream, String filePath) throws Exception
	{
		// The file is created or truncated before copying; both streams are closed afterwards.
		java.io.OutputStream outStream = new java.io.FileOutputStream(filePath);
		try { copyStream(inStream, outStream); }
		finally { outStream.close(); if (inStream != null) inStream.close(); }
	}

	private static void makeDirectories(String input, boolean noFile)
	{
		if (input == null) return;
		// For "C:/dasamx/web/a.jar" with noFile true the parts are "C:", "dasamx", "web" and
		// "a.jar"; the last is skipped.
		String[] children = input.replace('\\', '/').split("[/]");
		String pathList = null;
		try
		{
			for (int i = 0; i < children.length; i++)
			{
				if (!noFile || (i != children.length - 1))
				{
					String part = children[i].trim();
					// The first part starts the path: the drive plus '/' on Windows, or just "/"
					// on other systems, where the first part of "/opt/x" is empty.
					if (i == 0) pathList = (isWindows) ? part + "/" : "/";
					else
					{
						// Empty parts from doubled slashes are skipped.
						if (part.length() < 1) continue;
						pathList = pathList + part + "/";
						java.io.File dir;
						// Creates one level at a time, so each parent exists before its child.
						if (!(dir = new java.io.File(pathList)).isDirectory()) dir.mkdir();
					}
				}
			}
		}
		catch (Exception exception)
		{
			// A failure only prints and returns.
			System.out.println("[XFio][makeDir] exception: " + exception.getMessage() + " path=" + input);
		}
	}

	private static boolean fileExists(String filename) throws Exception
	{
		try
		{
			// True only for a regular file, not a directory.
			return new java.io.File(filename).isFile();
		}
		catch (Exception exception)
		{
			return false;
		}
	}

	private static String getExtension(String filename) throws Exception
	{
		if (filename == null || filename.equals("")) return "";
		int dot;
		// "x.tar.gz" gives "gz"; no dot gives "".
		if ((dot = (filename = filename.replace('\\', '/')).lastIndexOf(".")) < 0) return "";
		// A dot before the last slash belongs to a folder name, so "a/b.c/d" has no extension.
		if (dot < filename.lastIndexOf("/")) return "";
		return filename.substring(dot + 1, filename.length());
	}

	private static void writeFile(byte[] buffer, String filePath, boolean bAppend) throws Exception
	{
		java.io.OutputStream outStream;
		// bAppend true adds to the file; false replaces it.
		outStream = new java.io.FileOutputStream(filePath, bAppend);
		try { outStream.write(buffer); } finally { outStream.close(); }
	}

	private static void writeTextFile(String filePath, String text) throws Exception
	{
		writeFile(text.getBytes("UTF-8"), filePath, false);
	}

	private static void deleteFile(String filePath) throws Exception
	{
		try
		{
			new java.io.File(filePath).delete();
		}
		catch (Exception exception) { }
	}

	private static String repeatString(String s, int cnt)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cnt; i++) sb.append(s);
		return sb.toString();
	}

	private static String currentTimestamp()
	{
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// MONTH is zero-based, hence the + 1. Nothing is zero-padded, so 9:07:02 prints as "9:7:2".
		return cal.get(java.util.Calendar.YEAR) + "/" + (cal.get(java.util.Calendar.MONTH) + 1) + "/" + cal.get(java.util.Calendar.DAY_OF_MONTH) + " " + cal.get(java.util.Calendar.HOUR_OF_DAY) + ":" + cal.get(java.util.Calendar.MINUTE) + ":" + cal.get(java.util.Calendar.SECOND);
	}

	private static String newlines(int cnt)
	{
		// Uses "\r\n" on Windows and "\n" elsewhere; a count below 1 gives "".
		if (cnt < 1) return "";
		String nn = (isWindows) ? "\r\n" : "\n";
		return repeatString(nn, cnt);
	}

	private static void beep()
	{
		java.awt.Toolkit.getDefaultToolkit().beep();
	}

	private static String lookupMessage(String key)
	{
		String value;
		// A missing or empty key shows as "[key]", so a typo is visible rather than blank.
		if ((value = (String)messages.get(key)) == null || value.length() < 1) return "[" + key + "]";
		return selectLanguageVariant(value);
	}

	private static String selectLanguageVariant(String value)
	{
		String[] parts;
		// With lang 1, "Install | 安 裝 | 安 装" gives "安 裝"; a value with no '|' is used whole. Then
		// $PATH$ is expanded and "//n" becomes a newline.
		return expandPath(((parts = value.split("[|]")).length < 2) ? value.trim() : parts[lang].trim(), false).replaceAll("[/][/][n]", "\n");
	}

	private static void reportFailure(Exception exception, boolean isExit)
	{
		try
		{
			Throwable cause;
			beep();
			cause = exception;
			try
			{
				while (cause.getCause() != null) cause = cause.getCause();
				showError("[---Install Fail---]  " + ((cause.getMessage() == null) ? cause.toString() : cause.getMessage()) + "\n" + "Check " + logFilePath);
				// The stream opened by an earlier failure is closed once it is replaced.
				java.io.PrintStream oldStream = logStream;
				// Points System.err at the log, so the stack trace below is appended to the log;
				// before a log path exists, it goes to the original stderr.
				if (logFilePath != null) System.setErr(logStream = new java.io.PrintStream(new java.io.FileOutputStream(logFilePath, true)));
				if (oldStream != null && oldStream != logStream) oldStream.close();
			}
			catch (Exception exception2) { }
			if (logFilePath != null) writeFile(newlines(2).getBytes(), logFilePath, true);
			exception.printStackTrace();
			if (logFilePath != null) writeFile((newlines(1) + "END: " + currentTimestamp()).getBytes(), logFilePath, true);
		}
		catch (Exception exception2) { }
		// Exits only when asked; createLink and runSetup pass false so the install continues.
		if (isExit) System.exit(0);
	}

	private static void failAndExit(Exception exception)
	{
		reportFailure(exception, true);
	}

	private static void placeComponent(java.awt.Component target, int x, int y, java.awt.Font font)
	{
		// The font is set before sizing because the preferred size depends on it.
		if (font != null) target.setFont(font);
		target.setSize(target.getPreferredSize());
		target.setLocation(x, y);
		contentPanel.add(target);
	}

	private static void placeBelow(java.awt.Component	upperComp, java.awt.Component lowerComp, int deltaX, int deltaY, java.awt.Font font)
	{
		if (font != null) lowerComp.setFont(font);
		lowerComp.setSize(lowerComp.getPreferredSize());
		// Places the component deltaY below the upper one's bottom edge and deltaX right of its
		// left edge.
		lowerComp.setLocation(deltaX + upperComp.getX(), (int)(deltaY + (upperComp.getY() + upperComp.getPreferredSize().getHeight())));
		contentPanel.add(lowerComp);
	}

	private static void placeRightOf(java.awt.Component leftComp, java.awt.Component rightComp, int deltaX, int deltaY, java.awt.Font font)
	{
		if (font != null) rightComp.setFont(font);
		rightComp.setSize(rightComp.getPreferredSize());
		// Centres the component vertically on the left one, then adds deltaY.
		rightComp.setLocation((int)(deltaX + (leftComp.getX() + leftComp.getPreferredSize().getWidth())), deltaY + (leftComp.getY() + (leftComp.getHeight() - rightComp.getHeight()) / 2));
		contentPanel.add(rightComp);
	}

	private static void layoutWindow(int top, int right, int bottom, int left)
	{
		java.awt.Container cp;
		(cp = installFrame.getContentPane()).setLayout(new java.awt.BorderLayout());
		cp.add(contentPanel, "Center");
		int x = 0;
		int y = 0;
		java.awt.Component[] children = contentPanel.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			java.awt.Component child;
			// Extents are measured before the margin shift, so x and y are the content width and
			// height.
			int ex = (child = children[i]).getX() + child.getPreferredSize().width;
			int ey = child.getY() + child.getPreferredSize().height;
			child.setLocation(child.getX() + left, child.getY() + top);
			if (ex > x) x = ex;
			if (ey > y) y = ey;
		}
		// The panel size is the content plus the margins; the window is centred on the screen from
		// that size.
		java.awt.Dimension size = new java.awt.Dimension(left + x + right, top + y + bottom);
		java.awt.Point wloc = new java.awt.Point();
		wloc.x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width / 2 - size.width / 2;
		wloc.y = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height / 2 - size.height / 2;
		contentPanel.setPreferredSize(size);
		installFrame.setLocation(wloc);
	}

	private static String chooseDirectory(String currentDir)
	{
		javax.swing.JFileChooser fileChooser;
		(fileChooser = new javax.swing.JFileChooser(currentDir)).setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
		if (fileChooser.showOpenDialog(installFrame) == javax.swing.JFileChooser.APPROVE_OPTION) try
		{
			String dir;
			// A path of 2 characters or less is ignored and currentDir is returned, as on cancel.
			if ((dir = fileChooser.getSelectedFile().getCanonicalPath()) != null && dir.trim().length() > 2) return dir.trim();
		}
		catch (Exception exception) { }
		return currentDir;
	}

	private static void loadMessages()
	{
		java.util.HashMap map;
		(map = messages).put("install", "Install | 安 裝 | 安 装");
		map.put("exit", "Cancel | 取 消 | 取 消");
		map.put("change", "Change | 更改 | 更改");
		map.put("install_to", "Install to | 安裝位置 | 安装位置");
		map.put("os", "OS | 作業系統 | 作业系统");
		map.put("serial", "Serial | 序號 | 序号");
		map.put("welcome", "Welcome to DASAMX installer | 歡迎使用 DASAMX 安裝 | 欢迎使用 DASAMX 安装");
		map.put("path_err", "Install Path Error ! | 安裝位置錯誤 ! | 安装位置错误 !");
		map.put("install_ok", "Install succeed. | 已安裝完成. | 已安装完成.");
		map.put("website", "Website | 網站 | 网站");
		map.put("write_err", "Web server is running or write error ! | 網頁伺服器未關閉或寫入有誤 ! | 网页伺服器未关闭或写入有误 !");
		map.put("exec", "Execute | 執行 | 运行");
		map.put("not_appe", "When not appearing | 沒出現畫面時 | 没出现画面时");
		map.put("run_now", "Run E3 setup now | 現在要執行E3設定嗎 | 现在要执行E3设定吗");
		map.put("find_sys", "Find already installed in $PATH$. \nInstall again? | 在位置 $PATH$ 已安裝. \n是否要再安裝一次? | 在位置 $PATH$ 已安装. \n是否要再安装一次?");
		map.put("link_sh", "Whether create batch file to start in the desktop ? | 是否在桌面建立批次檔做執行? | 是否在桌面建立批次档做执行?");
		map.put("ok", "OK | 確定 | 确定");
		map.put("yes", "Yes | 是 | 是");
		map.put("no", "No | 否 | 否");
	}

	//////////////////////////////////////////////////
	//
	//	Optional Common Method
	//
	//////////////////////////////////////////////////

	public static final Class loadClass(String className)
	{
		// A missing class becomes a NoClassDefFoundError.
		try { return Class.forName(className); }
		catch (ClassNotFoundException exception) { throw new NoClassDefFoundError(exception.getMessage()); }
	}

	/**
	 * Returns the stored path; the anonymous listeners reach the static state through these
	 * accessors.
	 */
	public static final String setInstallPath(String path) { return installPath = path; }

	public static final javax.swing.JButton getInstallButton() { return installButton; }

	public static final javax.swing.JButton getExitButton() { return exitButton; }

	public static final javax.swing.JButton getChangeButton() { return changeButton; }

	public static final Install getInstallFrame() { return installFrame; }

	public static final boolean runInstallFromUi() throws Exception { return performInstall(); }

	public static final void reportError(Exception exception) { failAndExit(exception); }

	public static final String browseDirectory(String currentDir) { return chooseDirectory(currentDir); }

	public static final byte[] readStreamBytes(java.io.InputStream inStream, long offset, int bufferLength) throws Exception { return readBytes(inStream, offset, bufferLength); }

}
