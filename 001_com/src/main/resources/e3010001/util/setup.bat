@echo off
rem Starts the database and config setup tool; "setup.bat text" runs it in text mode.
cd /d "%~dp0..\web" || exit /b 1
java -cp "xclient\*;WEB-INF\lib\*" com.pelviren.e3010001.client.tool.Setup %*
