@echo off
rem perform.bat <drive> <folder> <script> [args...]: runs a script of the installed product from its own folder.
cd /d "%~1%~2" || exit /b 1
set script=%~3
shift
shift
shift
call "%script%" %1 %2 %3 %4 %5 %6 %7 %8 %9
