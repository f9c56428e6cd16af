// Stand-in for the page-list library's page model, named only by PageListCallbacks.
package app.pagemodel

class PageModel
