/*
 * Tests the township output endpoints: single-file and per-year multi-file spreadsheet import,
 * adding and updating rows, the list that groups rows by year, and the template download. sheet()
 * builds a one-sheet workbook of either format holding a header and one town row, so the same
 * helper feeds both .xls and .xlsx uploads. The list reports three years: data1 is three years
 * back, data2 two years back and data3 the previous year, as the import tests tie files to those
 * years. Imports replace a year's rows, so the asserts see the last import of that year.
 */
package com.dranovia;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Year;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class TownshipOutputControllerTest {

    private static final String API = "/api/townshipOutput";
    private static final int YEAR = Year.now().getValue();

    @Autowired
    private MockMvc mvc;

    /**
     * Only the town heading is written, and row 1 holds the town, the area in column 1 and the
     * yield in column 2. The workbook is closed here, so callers pass a new one each time.
     */
    private static byte[] sheet(Workbook wb, String town, double area, double yield) throws Exception {
        Row head = wb.createSheet("模板").createRow(0);
        head.createCell(0).setCellValue("乡镇名");
        Row row = wb.getSheetAt(0).createRow(1);
        row.createCell(0).setCellValue(town);
        row.createCell(1).setCellValue(area);
        row.createCell(2).setCellValue(yield);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        wb.close();
        return out.toByteArray();
    }

    @Test
    void importReplacesLastYearShownAsData3() throws Exception {
        // Both towns are imported for last year, one after the other; only the second remains, so
        // each import replaces that year's rows instead of adding to them.
        for (String town : new String[]{"旧镇", "新宁镇"}) {
            mvc.perform(multipart(API + "/import").file(new MockMultipartFile("file", "t.xlsx", null,
                    sheet(new XSSFWorkbook(), town, 12, 34))).param("year", String.valueOf(YEAR - 1)))
                    .andExpect(jsonPath("$.msg").value("文件导入成功"));
        }
        mvc.perform(get(API + "/list")).andExpect(jsonPath("$.data.data3[*].town", contains("新宁镇")))
                .andExpect(jsonPath("$.data.data3[0].area").value("12.0"))
                .andExpect(jsonPath("$.data.data3[0].yield").value("34.0"));
    }

    @Test
    void theDownloadedTemplateImportsAsItIs() throws Exception {
        byte[] template = mvc.perform(get(API + "/download-template")).andReturn().getResponse().getContentAsByteArray();
        // The template is uploaded unchanged for last year. It carries a sample row, which the
        // list then shows as area 123.0 and yield 234.0, replacing whatever earlier tests imported
        // for that year.
        mvc.perform(multipart(API + "/import").file(new MockMultipartFile("file", "t.xls", null, template))
                        .param("year", String.valueOf(YEAR - 1))).andExpect(jsonPath("$.msg").value("文件导入成功"));
        mvc.perform(get(API + "/list")).andExpect(jsonPath("$.data.data3[*].area", contains("123.0")))
                .andExpect(jsonPath("$.data.data3[*].yield", contains("234.0")));
    }

    @Test
    void importAllReadsXlsAndXlsxPerYear() throws Exception {
        // Files and years pair by position: a.xls goes to three years back and b.xlsx to two, each
        // read in its own format.
        mvc.perform(multipart(API + "/importAll")
                        .file(new MockMultipartFile("files", "a.xls", null, sheet(new HSSFWorkbook(), "甲镇", 1, 2)))
                        .file(new MockMultipartFile("files", "b.xlsx", null, sheet(new XSSFWorkbook(), "乙镇", 3, 4)))
                        .param("years", String.valueOf(YEAR - 3), String.valueOf(YEAR - 2)))
                .andExpect(jsonPath("$.msg").value("文件导入成功"));
        mvc.perform(get(API + "/list")).andExpect(jsonPath("$.data.data1[*].town", contains("甲镇")))
                .andExpect(jsonPath("$.data.data2[*].town", contains("乙镇")));
    }

    @Test
    void addAndUpdateStoreRows() throws Exception {
        String town = UUID.randomUUID().toString();
        String year = String.valueOf(YEAR - 2);
        // A one-element JSON array with area and yield given as strings.
        String body = "[{\"year\":\"" + year + "\",\"town\":\"" + town + "\",\"area\":\"5\",\"yield\":\"6\"}]";
        mvc.perform(post(API + "/add").contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
        // The update body differs only in the town name, and afterwards both names are listed for
        // that year.
        mvc.perform(put(API + "/update").contentType(MediaType.APPLICATION_JSON).content(body.replace(town, town + "x")))
                .andExpect(status().isOk());
        mvc.perform(get(API + "/list")).andExpect(jsonPath("$.data.data2[*].town", hasItem(town)))
                .andExpect(jsonPath("$.data.data2[*].town", hasItem(town + "x")));
    }

    @Test
    void downloadTemplateIsAnXlsWithTheImportColumns() throws Exception {
        // The file name is sent only in the filename* form, UTF-8 and percent-encoded, so every
        // character of the value is printable ASCII without spaces.
        byte[] body = mvc.perform(get(API + "/download-template"))
                .andExpect(content().contentType("application/vnd.ms-excel"))
                // Tomcat drops a header holding non-ASCII text, and the name would be lost
                .andExpect(header().string("Content-Disposition", matchesPattern("attachment; filename\\*=UTF-8''[\\x21-\\x7e]+")))
                .andReturn().getResponse().getContentAsByteArray();
        // The body must parse as .xls and keep the town and yield headings in columns 0 and 2.
        try (Workbook wb = new HSSFWorkbook(new ByteArrayInputStream(body))) {
            Row head = wb.getSheetAt(0).getRow(0);
            assertThat(head.getCell(0).getStringCellValue()).isEqualTo("乡镇名");
            assertThat(head.getCell(2).getStringCellValue()).isEqualTo("种植产量（吨）");
        }
    }
}
